/* Part of the school-server stand-in (see SchoolServer): the course walls' posts. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WallServis {
    private WallServis() {
    }

    /**
     * The newest posts (at most data[params][limit]) of a course's wall (data[params][kursId]) that the user takes,
     * keyed "0", "1" … in that order, each with its author's data.
     */
    public static JsonObject getPostsByKursId(Call call) {
        String course = call.field("data[params][kursId]");
        if (!LiveClassServis.takes(call.user().get("ID").getAsString(), course)) {
            throw new Fault(403, "Not your course");
        }
        int limit = Integer.parseInt(call.field("data[params][limit]"));
        JsonObject posts = new JsonObject();
        for (int i = Data.list("courseWallPosts").size() - 1; i >= 0 && posts.size() < limit; i--) {
            JsonObject post = Data.list("courseWallPosts").get(i).getAsJsonObject();
            if (post.get("idKurs").getAsString().equals(course)) {
                JsonObject item = post.deepCopy();
                JsonObject author = Data.find("users", "ID", post.get("IDKorisnik").getAsString());
                JsonObject data = new JsonObject();
                data.add("id", author.get("ID"));
                data.add("ime", author.get("Ime"));
                data.add("prezime", author.get("Prezime"));
                data.add("slika", author.get("Slika"));
                item.add("korisnikPodaci", data);
                posts.add(String.valueOf(posts.size()), item);
            }
        }
        return posts;
    }
}
