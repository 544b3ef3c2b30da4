/*
 * Sends the assignment's comment text and id to the server's save method. It returns the same
 * Assignment object it was given, whatever the server answers.
 */
package app.elearning.task;

import app.model.Assignment;

public abstract class AssignmentSaveTask extends ApiTask<Assignment, Void, Assignment> {
  @Override
  public Assignment doInBackground(Assignment... arrAssignment) {
    Assignment assignment = arrAssignment[0];
    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=AssignmentServis.zapamtiIzmene&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][0][txtContent]=");
    // The comment is URL-encoded. A null comment stays null, and StringBuilder then appends the
    // text "null".
    sbUrl.append(encodeQueryValue(assignment.comment));
    sbUrl.append("&data[params][0][IDIstorijaAssignment]=");
    sbUrl.append(assignment.id);
    String dlsResponse = fetchBody(sbUrl.toString());
    return assignment;
  }
}
