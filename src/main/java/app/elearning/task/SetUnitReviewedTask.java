/*
 * Tells the portal that one Section has been reviewed by sending setPregledanaJedinica with the
 * section id. The reply body is ignored and null is returned, so callers get no confirmation.
 */
package app.elearning.task;

import app.model.Section;

public abstract class SetUnitReviewedTask extends ApiTask
{
    @Override
    public Object doInBackground(Object[] params)
    {
        Section section = ((Section[])params)[0];

        String url = "https://www.portal.example/lms/service/RPCHandler.php";

        url += "?data[method]=JsonPregledKursa.setPregledanaJedinica&data[licence][]=&data[licence][]=" + getPreferenceKey();
        url += "&data[id][]=" + nextRequestId();
        url += "&data[params][]=" + String.valueOf(section.id);

        fetchBody(url);

        return null;
    }
}
