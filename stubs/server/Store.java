package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state, in memory: tables by name (users, cars, devices, reports, posts,
 * orders, uploads, ...), each a map id -> record, a record a map of the field names the app's
 * beans read. Only JDK types are kept, so the JSON answers are the records themselves, and a
 * Robolectric sandbox's copy of this class shares the one ROOT of the system class loader's copy
 * (where Server runs): tests seed and read it through these methods.
 */
public final class Store {

    /** Table name -> (id -> record), plus "#seq" -> (table name -> last id). Lock it to read or change state. */
    public static final Map<String, Object> ROOT = root();

    private Store() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> root() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (Store.class.getClassLoader() == system) {
            return new LinkedHashMap<>();
        }
        try {
            return (Map<String, Object>) system.loadClass(Store.class.getName()).getField("ROOT").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new record from name, value pairs. */
    public static Map<String, Object> record(Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            r.put((String) pairs[i], pairs[i + 1]);
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    public static Map<Long, Map<String, Object>> table(String name) {
        synchronized (ROOT) {
            return (Map<Long, Map<String, Object>>) ROOT.computeIfAbsent(name, k -> new LinkedHashMap<Long, Map<String, Object>>());
        }
    }

    /** Stores the record under its "id", giving it the table's next id when it has none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> insert(String table, Map<String, Object> record) {
        synchronized (ROOT) {
            Map<String, Long> seq = (Map<String, Long>) ROOT.computeIfAbsent("#seq", k -> new LinkedHashMap<String, Long>());
            long id = record.get("id") instanceof Number ? ((Number) record.get("id")).longValue() : seq.getOrDefault(table, 0L) + 1;
            seq.put(table, Math.max(id, seq.getOrDefault(table, 0L)));
            record.put("id", id);
            table(table).put(id, record);
            return record;
        }
    }

    public static Map<String, Object> get(String table, long id) {
        synchronized (ROOT) {
            return table(table).get(id);
        }
    }

    public static Map<String, Object> delete(String table, long id) {
        synchronized (ROOT) {
            return table(table).remove(id);
        }
    }

    /** Records whose fields equal the name, value pairs given (numbers by value, others as text), in id order. */
    public static List<Map<String, Object>> where(String table, Object... pairs) {
        synchronized (ROOT) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : table(table).values()) {
                boolean all = true;
                for (int i = 0; i < pairs.length && all; i += 2) {
                    all = same(r.get(pairs[i]), pairs[i + 1]);
                }
                if (all) {
                    found.add(r);
                }
            }
            return found;
        }
    }

    /** The first record where(...) finds, or null. */
    public static Map<String, Object> find(String table, Object... pairs) {
        List<Map<String, Object>> found = where(table, pairs);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Forgets all state. */
    public static void clear() {
        synchronized (ROOT) {
            ROOT.clear();
        }
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.parseDouble(a.toString()) == Double.parseDouble(b.toString());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return a.toString().equals(b.toString());
    }
}
