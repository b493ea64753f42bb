// Stand-in backend (JDK only): the server's data, in memory, seeded from a JSON file.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    final Map<String, Object> data = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Path seed;
    private long nextId = 100000;

    private Store(Path seed) {
        this.seed = seed;
    }

    public static Store load(Path seed) throws IOException {
        Store store = new Store(seed);
        store.reset();
        return store;
    }

    /** Back to the seed: its data, and no tokens. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() throws IOException {
        data.clear();
        data.putAll((Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        tokens.clear();
    }

    /** A named table of the seed (made empty when the seed has none). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String name) {
        return (Map<String, Object>) data.get(name);
    }

    public Map<String, Object> find(String table, Predicate<Map<String, Object>> test) {
        for (Map<String, Object> row : list(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public List<Map<String, Object>> filter(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public long nextId() {
        return ++nextId;
    }

    /** A new token for the account. */
    public String issueToken(Map<String, Object> account) {
        String token = "tk" + nextId();
        tokens.put(token, account);
        return token;
    }

    public Map<String, Object> accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Same value, as text (numbers without a fraction keep none). */
    public static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    public static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }
}
