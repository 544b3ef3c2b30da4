/* Part of the school-server stand-in (see SchoolServer): the walls of the courses and of the program's groups, their posts and attachments. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WallServis {
    private WallServis() {
    }

    /**
     * The walls of the signed-in user's courses: [{"id_wall","nazivWall","numberOfUnreadPosts","id" (the course),
     * "lastNotificationTime"}…], the same with or without data[params][]=true (the extra data).
     */
    public static JsonArray getKursWithWall(Call call) {
        JsonObject user = call.user();
        JsonArray walls = new JsonArray();
        for (JsonElement element : Data.list("courseWalls")) {
            JsonObject wall = element.getAsJsonObject();
            if (enrolled(user, wall.get("IDKurs").getAsInt())) {
                JsonObject item = new JsonObject();
                item.add("id_wall", wall.get("id_wall"));
                item.add("nazivWall", wall.get("nazivWall"));
                item.addProperty("numberOfUnreadPosts", unread(user, wall.get("id_wall").getAsInt()));
                item.add("id", wall.get("IDKurs"));
                item.addProperty("lastNotificationTime", seen(user, wall.get("id_wall").getAsInt()));
                walls.add(item);
            }
        }
        return walls;
    }

    /** The walls of the groups of the program that the signed-in user is in: {"podgrupe":[{"KursID","IDWall","Naziv",…}]}. */
    public static JsonObject getWallsForProgram(Call call) {
        JsonObject user = call.user();
        JsonArray groups = new JsonArray();
        for (JsonElement element : Data.list("groupWalls")) {
            JsonObject wall = element.getAsJsonObject();
            if (wall.getAsJsonArray("members").contains(user.get("ID"))) {
                JsonObject item = new JsonObject();
                item.add("KursID", wall.get("KursID"));
                item.add("IDWall", wall.get("IDWall"));
                item.add("Naziv", wall.get("Naziv"));
                item.addProperty("lastNotificationTime", seen(user, wall.get("IDWall").getAsInt()));
                item.addProperty("numberOfUnreadPosts", unread(user, wall.get("IDWall").getAsInt()));
                groups.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("podgrupe", groups);
        return answer;
    }

    /**
     * data[params][kursId, limit, offset, wall_za_podgrupu]: the posts of the course's wall (or of its group's wall), newest
     * first, as {"0":post,"1":post…}; the user has now seen them.
     */
    public static JsonObject getPostsByKursId(Call call) {
        JsonObject user = call.user();
        int wall = wallOf(user, Integer.parseInt(call.field("data[params][kursId]")),
                Boolean.parseBoolean(call.field("data[params][wall_za_podgrupu]")));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : Data.list("wallPosts")) {
            if (element.getAsJsonObject().get("id_wall").getAsInt() == wall) {
                posts.add(0, element.getAsJsonObject());
            }
        }
        int offset = Integer.parseInt(call.field("data[params][offset]"));
        int limit = Integer.parseInt(call.field("data[params][limit]"));
        JsonObject answer = new JsonObject();
        for (int i = offset; i < posts.size() && i < offset + limit; i++) {
            JsonObject post = posts.get(i).deepCopy();
            JsonObject author = Data.find("users", "ID", post.remove("IDKorisnik").getAsString());
            JsonObject data = new JsonObject();
            data.add("id", author.get("ID"));
            data.add("ime", author.get("Ime"));
            data.add("prezime", author.get("Prezime"));
            data.add("slika", author.get("Slika"));
            post.add("korisnikPodaci", data);
            answer.add(String.valueOf(i - offset), post);
        }
        JsonObject seen = Data.find("wallSeen", "key", user.get("ID").getAsString() + "/" + wall);
        if (seen == null) {
            seen = new JsonObject();
            seen.addProperty("key", user.get("ID").getAsString() + "/" + wall);
            Data.list("wallSeen").add(seen);
        }
        seen.addProperty("time", System.currentTimeMillis() / 1000);
        return answer;
    }

    /** data[params][postId]: {"idPost","error"}, error true when the signed-in user may not edit or delete the post (not theirs). */
    public static JsonObject checkPostOptions(Call call) {
        JsonObject post = post(call.field("data[params][postId]"));
        JsonObject answer = new JsonObject();
        answer.add("idPost", post.get("id"));
        answer.addProperty("error", post.get("IDKorisnik").getAsInt() != call.user().get("ID").getAsInt());
        return answer;
    }

    /**
     * data[params][post][…]: a new post (IDParent, Sadrzaj, IDKurs, IDWall, attachment[tmp_name][…] of files uploaded
     * before) or, with post[ID], the signed-in user's post edited. {"id": the post's id}.
     */
    public static JsonObject savePost(Call call) {
        JsonObject user = call.user();
        String text = call.field("data[params][post][Sadrzaj]");
        if (text == null || text.trim().isEmpty()) {
            throw new Fault(3, "The post is empty");
        }
        JsonObject post;
        if (call.field("data[params][post][ID]") != null) {
            post = own(user, call.field("data[params][post][ID]"));
        } else {
            int wall = Integer.parseInt(call.field("data[params][post][IDWall]"));
            if (!enrolled(user, Integer.parseInt(call.field("data[params][post][IDKurs]")))) {
                throw new Fault(2, "Not your course's wall");
            }
            post = new JsonObject();
            int id = 0;
            for (JsonElement item : Data.list("wallPosts")) {
                id = Math.max(id, item.getAsJsonObject().get("id").getAsInt());
            }
            post.addProperty("id", id + 1);
            post.addProperty("idParent", Integer.parseInt(call.field("data[params][post][IDParent]")));
            post.addProperty("id_wall", wall);
            post.addProperty("idKurs", Integer.parseInt(call.field("data[params][post][IDKurs]")));
            post.addProperty("IDKorisnik", user.get("ID").getAsInt());
            post.addProperty("datumUnosa", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            post.add("attachCollection", new JsonArray());
            Data.list("wallPosts").add(post);
        }
        post.addProperty("sadrzaj", text);
        for (String key : call.fields.keySet()) {
            if (key.startsWith("data[params][post][attachment][") && key.endsWith("][tmp_name]")) {
                JsonObject upload = Data.find("wallUploads", "tmp_name", call.field(key));
                JsonObject attachment = new JsonObject();
                attachment.addProperty("id", post.getAsJsonArray("attachCollection").size() + 1);
                attachment.add("UID", upload.get("tmp_name"));
                attachment.add("fileType", upload.get("file_type"));
                attachment.add("idKorisnikUneo", user.get("ID"));
                attachment.add("naziv", upload.get("name"));
                attachment.add("opis", upload.get("name"));
                attachment.addProperty("typeNaziv", upload.get("type").getAsString().split("/")[0]);
                post.getAsJsonArray("attachCollection").add(attachment);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("id", post.get("id"));
        return answer;
    }

    /** Multipart: the file part that "filename" names is kept until a post takes it; the answer describes it. */
    public static JsonObject uploadAttachment(Call call) {
        call.user();
        for (Multipart.Part part : Multipart.parse(call.contentType, call.body)) {
            if (part.filename != null && part.name.equals(call.field("filename"))) {
                String extension = part.filename.substring(part.filename.lastIndexOf('.') + 1);
                JsonObject upload = new JsonObject();
                upload.addProperty("tmp_name", "wall-upload-" + (Data.list("wallUploads").size() + 1));
                upload.addProperty("name", part.filename);
                upload.addProperty("type", part.type);
                upload.addProperty("size", part.data.length);
                upload.addProperty("file_type", extension);
                upload.addProperty("slika", "");
                upload.addProperty("IDResourceType", 1);
                Data.files.put("/dl/uploads/" + upload.get("tmp_name").getAsString() + "." + extension, part.data);
                Data.list("wallUploads").add(upload);
                return upload;
            }
        }
        throw new Fault(3, "No file sent");
    }

    /** data[params][post][ID]: the signed-in user's post leaves the wall, with its replies. */
    public static boolean deletePost(Call call) {
        JsonObject post = own(call.user(), call.field("data[params][post][ID]"));
        for (java.util.Iterator<JsonElement> posts = Data.list("wallPosts").iterator(); posts.hasNext(); ) {
            JsonObject item = posts.next().getAsJsonObject();
            if (item == post || item.get("idParent").getAsInt() == post.get("id").getAsInt()) {
                posts.remove();
            }
        }
        return true;
    }

    /** The app's address of a kept upload: /dl/service/attachment/<UID>_ita<digits>/<session key>.<extension>[/true]. */
    static final Pattern ATTACHMENT = Pattern.compile("/dl/service/attachment/(.+)_ita\\d*/(\\w+)\\.(\\w+)(/true)?");

    /** The upload kept for that address, its preview (/true) the same bytes; null unless a signed-in key asks. */
    static byte[] attachment(String path) {
        Matcher address = ATTACHMENT.matcher(path);
        synchronized (Data.class) {
            return address.matches() && Data.sessions.containsKey(address.group(2))
                    ? Data.file("/dl/uploads/" + address.group(1) + "." + address.group(3)) : null;
        }
    }

    static JsonObject post(String id) {
        JsonObject post = Data.find("wallPosts", "id", id);
        if (post == null) {
            throw new Fault(2, "No post " + id);
        }
        return post;
    }

    static JsonObject own(JsonObject user, String id) {
        JsonObject post = post(id);
        if (post.get("IDKorisnik").getAsInt() != user.get("ID").getAsInt()) {
            throw new Fault(2, "Not your post");
        }
        return post;
    }

    static boolean enrolled(JsonObject user, int course) {
        for (JsonElement element : Data.list("courses")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsInt() == user.get("ID").getAsInt() && item.get("IDKurs").getAsInt() == course) {
                return true;
            }
        }
        return false;
    }

    /** The wall of a course of the user, or of the user's group in it. */
    static int wallOf(JsonObject user, int course, boolean group) {
        if (group) {
            for (JsonElement element : Data.list("groupWalls")) {
                JsonObject wall = element.getAsJsonObject();
                if (wall.get("KursID").getAsInt() == course && wall.getAsJsonArray("members").contains(user.get("ID"))) {
                    return wall.get("IDWall").getAsInt();
                }
            }
        } else if (enrolled(user, course)) {
            JsonObject wall = Data.find("courseWalls", "IDKurs", String.valueOf(course));
            if (wall != null) {
                return wall.get("id_wall").getAsInt();
            }
        }
        throw new Fault(2, "No wall of course " + course);
    }

    /** When the user last read the wall (seconds), 0 if never. */
    static long seen(JsonObject user, int wall) {
        JsonObject seen = Data.find("wallSeen", "key", user.get("ID").getAsString() + "/" + wall);
        return seen == null ? 0 : seen.get("time").getAsLong();
    }

    /** Posts of others on the wall since the user last read it. */
    static int unread(JsonObject user, int wall) {
        long seen = seen(user, wall);
        int unread = 0;
        for (JsonElement element : Data.list("wallPosts")) {
            JsonObject post = element.getAsJsonObject();
            if (post.get("id_wall").getAsInt() == wall && post.get("IDKorisnik").getAsInt() != user.get("ID").getAsInt()) {
                try {
                    long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(post.get("datumUnosa").getAsString()).getTime() / 1000;
                    unread += time > seen ? 1 : 0;
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return unread;
    }
}
