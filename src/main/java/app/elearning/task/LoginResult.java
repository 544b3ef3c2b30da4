/*
 * Carries one JSONObject in a public mutable field, with no other behaviour.
 */
package app.elearning.task;

import org.json.JSONObject;

public class LoginResult {
	public JSONObject json;
}
