/*
 * Refreshes the profile already held in the app session with data from
 * KorisnikServis.getKorisnikByUID, looked up by that profile's uid. The task changes the session
 * profile in place and always returns null, so results reach the rest of the app only through that
 * shared object. Nothing is requested when the session has no profile.
 */
package app.elearning.task;

import android.util.Log;

import app.model.Profile;
import app.support.StringBuilders;
import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoadUserTask extends ApiTask {
	public static final String TAG12 = LoadUserTask.class.getSimpleName();

	public Object doInBackground(Object[] params) {
        Profile oldUser = getApp().getSession().profile;
		if (oldUser != null) {

			// Call request
			StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                            "?data[method]=KorisnikServis.getKorisnikByUID&data[licence][]=&data[licence][]=")
                    .append(getPreferenceKey())
                    .append("&data[id][]=1&data[params][]=").append(oldUser.uid)
                    .append("&data[params][]=true");
			String body = fetchBody(uri.toString());

			// Read response
			if (null != body) {
				try {
					// Extract data
					JSONObject json = new JSONObject(body);
					// getJSONObject throws when result or korisnik is missing or is not an object;
					// the exception is caught below and the profile is left as it was.
					JSONObject jsonResult = json.getJSONObject("result");
					if (null != jsonResult) {
						JSONObject jsonProfile = jsonResult.getJSONObject("korisnik");
                        // Of all the values read from korisnik, only three are stored on the
                        // profile: phone from Slika, notificationsEnabled and studyTypeUid. The
                        // other values read below are not kept.
                        oldUser.phone = JsonUtil.getString(jsonProfile, "Slika");
                        /*Programs*/
                        JsonUtil.getString(jsonProfile, "NazivGrupe");
                        JsonUtil.getString(jsonProfile, "NazivPodGrupe");
                        JsonUtil.getString(jsonProfile, "NazivNivoPristupa");
                        JsonUtil.getInt(jsonProfile, "IDGrupa");
                        JsonUtil.getString(jsonProfile, "DatumUpisa");
					    /*User details*/
                        JsonUtil.getString(jsonProfile,"ImeRoditelja");
                        JsonUtil.getString(jsonProfile,"MaticniBroj");
                        JsonUtil.getString(jsonProfile, "DatumRodjenja");
                        JsonUtil.getString(jsonProfile,"MestoRodjenja");
                        JsonUtil.getString(jsonProfile,"Drzavljanstvo");
                        JsonUtil.getString(jsonProfile,"AdresaStalnogBoravka");
                        JsonUtil.getString(jsonProfile,"PostBrStalnogBoravka");
                        JsonUtil.getString(jsonProfile,"MestoStalnogBoravka");
                        JsonUtil.getString(jsonProfile,"PAKStalnogBoravka");
                        JsonUtil.getString(jsonProfile, "MultimedijaSaNeta");
					    /*Preferences*/
                        JsonUtil.getInt(jsonProfile, "MailONovimPorukama");
                        // notificationsEnabled becomes true only when PrimiPorukeObavestenja is
                        // exactly 1; 0 or any other number gives false.
                        oldUser.notificationsEnabled = (1 == JsonUtil.getInt(jsonProfile, "PrimiPorukeObavestenja"));
                        JsonUtil.getInt(jsonProfile, "PrikaziCitat");
                        /*Contact*/
                        JsonUtil.getString(jsonProfile, "KucniTelefon");
                        JsonUtil.getString(jsonProfile, "MobilniTelefon");

                        JsonUtil.getInt(jsonProfile, "IDTipStudiranja");
                        oldUser.studyTypeUid = JsonUtil.getString(jsonProfile, "UIDTipStudiranja");
                    }
				} catch (JSONException e) {
                    // Parse failures are logged and the task still returns null, so callers cannot
                    // tell a failed refresh from a successful one.
                    Log.e(TAG12, "doInBackground: ", e);
				}
			}
		}
		return null;
	}
}
