package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server, the app's car-model chooser (pinan ApiService vendor/brand/...): the model
 * catalogue "vehicle_types" (seriesId, seriesName, year, typeName), put in once; the years of a
 * series are those its models carry, in catalogue order, joined by commas as the app splits them.
 */
public class PinanDeviceHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("vendor/brand/series/{seriesId}/year", q -> {
            Set<String> years = new LinkedHashSet<>();
            for (Map<String, Object> t : types(q.num("seriesId", 0))) {
                years.add((String) t.get("year"));
            }
            return String.join(",", years);
        });
        r.get("vendor/brand/series/{seriesId}/year/{year}/type", q -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : types(q.num("seriesId", 0))) {
                if (t.get("year").equals(q.str("year"))) found.add(t);
            }
            return found;
        });
    }

    private static List<Map<String, Object>> types(long seriesId) {
        synchronized (Store.ROOT) {
            if (Store.table("vehicle_types").isEmpty()) {
                Object[][] catalogue = {{1L, "宝马3系", "2019", "320i 运动套装"}, {1L, "宝马3系", "2019", "325i M运动套装"},
                        {1L, "宝马3系", "2020", "325Li 豪华套装"}, {2L, "奥迪A4L", "2020", "40 TFSI 时尚型"}};
                for (Object[] c : catalogue) {
                    Store.insert("vehicle_types", Store.record("seriesId", c[0], "seriesName", c[1], "year", c[2], "typeName", c[3]));
                }
            }
            return Store.where("vehicle_types", "seriesId", seriesId);
        }
    }
}
