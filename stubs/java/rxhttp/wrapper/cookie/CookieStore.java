// Stand-in for RxHttp's disk cookie jar: keeps cookies by host, all saved to folder/cookies.
package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File file;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieStore(File folder) {
        file = new File(folder, "cookies");
        if (!file.exists()) return;
        // Lines are "host<TAB>Set-Cookie value".
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split("\t", 2);
                if (parts.length < 2) continue;
                Cookie cookie = Cookie.parse(HttpUrl.get("https://" + parts[0] + "/"), parts[1]);
                if (cookie != null) cookies.computeIfAbsent(parts[0], h -> new ArrayList<>()).add(cookie);
            }
        } catch (IOException | IllegalArgumentException ignored) {
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        List<Cookie> kept = cookies.computeIfAbsent(url.host(), h -> new ArrayList<>());
        for (Cookie cookie : list) {
            kept.removeIf(old -> old.name().equals(cookie.name()) && old.path().equals(cookie.path()));
            kept.add(cookie);
        }
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            for (Map.Entry<String, List<Cookie>> entry : cookies.entrySet()) {
                for (Cookie cookie : entry.getValue()) writer.write(entry.getKey() + "\t" + cookie + "\n");
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> kept = cookies.computeIfAbsent(url.host(), h -> new ArrayList<>());
        long now = System.currentTimeMillis();
        kept.removeIf(cookie -> cookie.expiresAt() < now);
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : kept) {
            if (cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
