package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server, the home tab's other screens (pinan ApiService v1/service/*): the week's
 * plate restrictions of a city from today on (the rule of HomeHandler.limit) and the city's
 * weather as the operator put it in (table "weather": city, weather, maxTemperature,
 * minTemperature, icon; none unless a test adds some), the city pickers' list.
 */
public class HomeContentHandler implements Handler {

    @Override
    public void routes(Router r) {
        // the city pickers' A-Z list: the cities of the kept provinces (MineHandler's), grouped by the first letter
        // of their pinyin
        r.get("vendor/district/city", q -> {
            MineHandler.districtName(0);
            Map<String, Map<String, Object>> groups = new java.util.TreeMap<>();
            for (Map<String, Object> p : Store.where("provinces")) {
                for (Object c : (List<?>) p.get("cities")) {
                    Map<?, ?> city = (Map<?, ?>) c;
                    String initial;
                    try {
                        initial = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin((String) city.get("name")).substring(0, 1).toUpperCase();
                    } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
                        throw new IllegalStateException(e);
                    }
                    Map<String, Object> group = groups.computeIfAbsent(initial, k -> Store.record("initial", k, "list", new ArrayList<>()));
                    ((List<Object>) group.get("list")).add(Store.record("id", city.get("id"), "name", city.get("name")));
                }
            }
            return new ArrayList<>(groups.values());
        });
        r.get("v1/service/weekly_traffic_restrict.json", q -> {
            String city = q.str("tr.city");
            Calendar day = Calendar.getInstance();
            List<Map<String, Object>> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(Store.record("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()),
                        "limit", HomeHandler.limit(city, day)));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return week;
        });
        r.get("v1/service/weather.json", q -> {
            Map<String, Object> weather = Store.find("weather", "city", q.str("wf.city"));
            if (weather == null) {
                throw Request.fail(Reply.NOT_FOUND, "暂无该城市天气");
            }
            return weather;
        });
    }
}
