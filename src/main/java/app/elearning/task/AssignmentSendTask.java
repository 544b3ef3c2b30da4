/*
 * Submits an assignment with its comment and id, then returns the same object. It marks the
 * assignment locked when the request produced a body.
 */
package app.elearning.task;

import app.model.Assignment;

public abstract class AssignmentSendTask extends ApiTask<Assignment, Void, Assignment> {
  @Override
  public Assignment doInBackground(Assignment... arrAssignment) {
    Assignment assignment = arrAssignment[0];
    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=AssignmentServis.posaljiAssignment&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][0][txtContent]=");
    sbUrl.append(encodeQueryValue(assignment.comment));
    sbUrl.append("&data[params][0][IDIstorijaAssignment]=");
    sbUrl.append(String.valueOf(assignment.id));
    String dlsResponse = fetchBody(sbUrl.toString());
    // The body's contents are not examined. A failed request (null body) leaves locked as it was.
    if (dlsResponse != null) {
      assignment.locked = true;
    }
    return assignment;
  }
}
