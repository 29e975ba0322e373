/*
 * REPLACEMENT SERVER (stubs/server, not part of the app): the content API's answers (under
 * /api/). DataHub sources (configuration, feed, highlights, likes) and weather sources are read
 * from data/content; like counts change as the app likes and unlikes items; forecasts are dated
 * from today.
 */
package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
final class ContentApi {

    private static final Pattern DATAHUB = Pattern.compile("moduledatahub/(\\d+)(/feed|/highlights|/items/([^/]+)/likes/(increment|decrement))?");
    private static final Pattern WEATHER = Pattern.compile("moduleweather/(\\d+)");

    private final Path data;
    private final Map<String, Map<String, Object>> datahubs = new LinkedHashMap<>();

    ContentApi(Path data) {
        this.data = data;
    }

    /** The reply to a request, or null for an unknown path or source. */
    synchronized Object answer(String method, String path, String base) {
        Matcher m = DATAHUB.matcher(path);
        if (m.matches()) {
            Map<String, Object> source = datahub(m.group(1), base);
            if (source == null) {
                return null;
            }
            if (m.group(2) == null) {
                Map<String, Object> configuration = new LinkedHashMap<>((Map<String, Object>) source.get("configuration"));
                if (source.containsKey("feed")) {
                    configuration.put("dataUrl", "moduledatahub/" + m.group(1) + "/feed");
                }
                configuration.put("placeholderUrl", base + "images/placeholder.png");
                return wrap(configuration);
            }
            List<Map<String, Object>> items = (List<Map<String, Object>>) source.get("feed");
            if (items == null) {
                return null;
            }
            if (m.group(2).equals("/feed")) {
                Map<String, Object> feed = new LinkedHashMap<>();
                feed.put("feed", items);
                return wrap(feed);
            }
            if (m.group(2).equals("/highlights")) {
                List<Object> highlights = new ArrayList<>();
                for (Map<String, Object> item : items) {
                    if (Boolean.TRUE.equals(item.get("highlight"))) {
                        highlights.add(item);
                    }
                }
                return wrap(highlights);
            }
            for (Map<String, Object> item : items) {
                if (m.group(3).equals(item.get("id")) && "PATCH".equals(method)) {
                    long likes = ((Number) item.getOrDefault("likes", 0L)).longValue();
                    item.put("likes", Math.max(0, likes + (m.group(4).equals("increment") ? 1 : -1)));
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("likes", item.get("likes"));
                    return reply;
                }
            }
            return null;
        }
        m = WEATHER.matcher(path);
        if (m.matches()) {
            Map<String, Object> weather = weather(m.group(1));
            return weather == null ? null : wrap(weather);
        }
        return null;
    }

    private static Map<String, Object> wrap(Object answer) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", answer);
        return reply;
    }

    /** A DataHub source, its items' pictures and files made absolute on this server. */
    private Map<String, Object> datahub(String id, String base) {
        if (!datahubs.containsKey(id)) {
            Path file = data.resolve("datahub-" + id + ".json");
            if (!Files.exists(file)) {
                return null;
            }
            Map<String, Object> source = (Map<String, Object>) Json.parse(ReplacementServer.read(file));
            for (Map<String, Object> item : (List<Map<String, Object>>) source.getOrDefault("feed", new ArrayList<>())) {
                absolute(item, base);
                for (Map<String, Object> media : (List<Map<String, Object>>) item.getOrDefault("medias", new ArrayList<>())) {
                    absolute(media, base);
                }
                if ("weather".equals(item.get("type"))) {
                    Map<String, Object> weather = weather(String.valueOf(item.remove("weatherSource")));
                    item.put("forecasts", weather == null ? new ArrayList<>() : weather.get("forecasts"));
                }
            }
            datahubs.put(id, source);
        }
        return datahubs.get(id);
    }

    private static void absolute(Map<String, Object> item, String base) {
        for (String link : new String[] {"resource", "thumbnail", "media"}) {
            Object value = item.get(link);
            if (value instanceof String && !((String) value).isEmpty() && !((String) value).startsWith("http")) {
                item.put(link, base + value);
            }
        }
    }

    /** A weather source's forecasts, the first for today. */
    private Map<String, Object> weather(String id) {
        Path file = data.resolve("weather-" + id + ".json");
        if (!Files.exists(file)) {
            return null;
        }
        Map<String, Object> weather = (Map<String, Object>) Json.parse(ReplacementServer.read(file));
        LocalDate day = LocalDate.now();
        for (Map<String, Object> forecast : (List<Map<String, Object>>) weather.get("forecasts")) {
            forecast.put("date", day + "T12:00:00Z");
            day = day.plusDays(1);
        }
        return weather;
    }
}
