/* Part of the school-server stand-in (see SchoolServer): one JSON-RPC request, its fields and its caller. */
package standin;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Call {
    /** Every query and form field, by name, in the order sent ("data[params][]" may repeat). */
    public final Map<String, List<String>> fields;
    public final String method;
    /** The request's content type and raw body (uploads are multipart). */
    public final String contentType;
    public final byte[] body;
    /** The bytes of a file that a method answers with (a download), sent as they are instead of a JSON answer. */
    public byte[] download;

    Call(Map<String, List<String>> fields, String contentType, byte[] body) {
        this.fields = fields;
        this.method = field("data[method]");
        this.contentType = contentType;
        this.body = body;
    }

    /** The first value of a field, or null. */
    public String field(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The positional parameters, data[params][]. */
    public List<String> params() {
        return fields.getOrDefault("data[params][]", Collections.emptyList());
    }

    public String param(int index) {
        List<String> params = params();
        return index < params.size() ? params.get(index) : null;
    }

    /** The session key: the last data[licence][] value, which the app fills with the key from the login. */
    public String key() {
        List<String> licence = fields.getOrDefault("data[licence][]", Collections.emptyList());
        return licence.isEmpty() ? null : licence.get(licence.size() - 1);
    }

    /** The signed-in user that the session key names; a missing or unknown key is refused. */
    public JsonObject user() {
        JsonObject user = Data.sessions.get(key());
        if (user == null) {
            throw new Fault(401, "Session expired, please log in again");
        }
        return user;
    }
}
