/* Part of the school-server stand-in (see SchoolServer): the school's forum (forums, their themes, the themes' posts). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonForum {
    private JsonForum() {
    }

    /** The forum tree for a signed-in user: {"forumi":[forum…]}, each forum's sub-forums under "Podforumi". */
    public static JsonObject getForums(Call call) {
        call.user();
        return forums(0);
    }

    /** data[params][0][IdForum]: {"Teme":[theme…]}, each with its post count, last poster and author. */
    public static JsonObject getThemes(Call call) {
        call.user();
        String forum = call.field("data[params][0][IdForum]");
        JsonArray themes = new JsonArray();
        for (JsonElement element : Data.list("forumThemes")) {
            JsonObject theme = element.getAsJsonObject().deepCopy();
            if (theme.get("IDForum").getAsString().equals(forum)) {
                JsonArray posts = posts(theme.get("Id").getAsString());
                JsonObject last = posts.size() == 0 ? null : posts.get(posts.size() - 1).getAsJsonObject();
                theme.addProperty("BrojPostova", posts.size());
                theme.addProperty("KorisnikImePoslednjiPost", last == null ? "" : last.getAsJsonObject("Autor").get("Ime").getAsString());
                theme.add("DatumPoslednjegPosta", last == null ? null : last.get("DatumUnosa"));
                theme.add("Autor", author(theme.get("IDKorisnik").getAsInt()));
                themes.add(theme);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Teme", themes);
        return answer;
    }

    /** data[params][0][IdTema, offset, limit]: {"Postovi":[post…]}, oldest first, each with its author. */
    public static JsonObject getPosts(Call call) {
        call.user();
        JsonArray posts = posts(call.field("data[params][0][IdTema]"));
        int offset = Integer.parseInt(call.field("data[params][0][offset]"));
        int limit = Integer.parseInt(call.field("data[params][0][limit]"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < posts.size() && page.size() < limit; i++) {
            page.add(posts.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("Postovi", page);
        return answer;
    }

    /** data[params][0][IdTema, Id (0: a new post), Naziv, Opis]: keeps the signed-in user's post, {"saved":1}. */
    public static JsonObject savePost(Call call) {
        JsonObject user = call.user();
        String theme = call.field("data[params][0][IdTema]");
        if (Data.find("forumThemes", "Id", theme) == null) {
            throw new Fault(2, "No theme " + theme);
        }
        JsonObject answer = new JsonObject();
        String text = call.field("data[params][0][Opis]");
        if (text == null || text.trim().isEmpty()) {
            answer.addProperty("saved", 0);
            return answer;
        }
        JsonObject post = new JsonObject();
        post.addProperty("Id", 100 + Data.list("forumPosts").size());
        post.addProperty("IdTema", Integer.parseInt(theme));
        post.addProperty("Naziv", call.field("data[params][0][Naziv]"));
        post.addProperty("Opis", text);
        post.addProperty("IDKorisnik", user.get("ID").getAsInt());
        post.addProperty("DatumUnosa", System.currentTimeMillis() / 1000);
        Data.list("forumPosts").add(post);
        answer.addProperty("saved", 1);
        answer.addProperty("Id", post.get("Id").getAsInt());
        return answer;
    }

    /** The forums under a parent (0: the top), with their counts, last post and sub-forums. */
    static JsonObject forums(int parent) {
        JsonArray list = new JsonArray();
        for (JsonElement element : Data.list("forums")) {
            JsonObject forum = element.getAsJsonObject().deepCopy();
            if (forum.get("IDParent").getAsInt() != parent) {
                continue;
            }
            int themes = 0;
            int count = 0;
            JsonObject last = null;
            for (JsonElement theme : Data.list("forumThemes")) {
                if (theme.getAsJsonObject().get("IDForum").getAsInt() == forum.get("Id").getAsInt()) {
                    themes++;
                    JsonArray posts = posts(theme.getAsJsonObject().get("Id").getAsString());
                    count += posts.size();
                    for (JsonElement post : posts) {
                        if (last == null || post.getAsJsonObject().get("DatumUnosa").getAsLong() >= last.get("DatumUnosa").getAsLong()) {
                            last = post.getAsJsonObject();
                        }
                    }
                }
            }
            forum.addProperty("BrojTema", themes);
            forum.addProperty("BrojPostova", count);
            forum.addProperty("KorisnikImePoslednjiPost", last == null ? "" : last.getAsJsonObject("Autor").get("Ime").getAsString());
            forum.add("PoslednjiPost", last);
            forum.add("PoslednjiAutor", last == null ? null : last.get("Autor"));
            JsonObject children = forums(forum.get("Id").getAsInt());
            forum.add("Podforumi", children.getAsJsonArray("forumi").size() == 0 ? null : children);
            list.add(forum);
        }
        JsonObject answer = new JsonObject();
        answer.add("forumi", list);
        return answer;
    }

    /** A theme's posts in the order written, each with its author. */
    static JsonArray posts(String theme) {
        JsonArray posts = new JsonArray();
        for (JsonElement element : Data.list("forumPosts")) {
            JsonObject post = element.getAsJsonObject().deepCopy();
            if (post.get("IdTema").getAsString().equals(theme)) {
                post.add("Autor", author(post.get("IDKorisnik").getAsInt()));
                posts.add(post);
            }
        }
        return posts;
    }

    /** A user as an author: {"ID","Ime","Prezime","SlikaUrl"}; one without a photo of their own gets the school's default one. */
    static JsonObject author(int id) {
        JsonObject user = Data.find("users", "ID", String.valueOf(id));
        JsonObject author = new JsonObject();
        author.addProperty("ID", id);
        author.addProperty("Ime", user.get("Ime").getAsString());
        author.addProperty("Prezime", user.get("Prezime").getAsString());
        String photo = user.get("Slika").getAsString();
        author.addProperty("SlikaUrl", photo.isEmpty() ? KorisnikServis.PHOTO_HOST + "/school/uploads/photos/default.png" : photo);
        return author;
    }
}
