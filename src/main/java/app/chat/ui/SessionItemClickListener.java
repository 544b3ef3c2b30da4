package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selmetec.dls.features.chat.ChatSessionsActivity;

import app.model.Lesson;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

/**
 * Opens the live chat of a tapped session row, once: OpenChatTask joins that session and opens its chat.
 */
public final class SessionItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatSessionsActivity chatActivity;

    public SessionItemClickListener(ChatSessionsActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only Lesson rows react; any other item type is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Lesson) {
            Lesson lesson = (Lesson) item;
            chatActivity.new OpenChatTask().execute(new Lesson[]{lesson});
            chatActivity.progressBar.setVisibility(View.VISIBLE);
            // The view model is scoped to the activity, so userLiveData outlives a single click
            // and the fetch below runs once per view model.
            ChatSessionsViewModel viewModel = new ViewModelProvider(chatActivity).get(ChatSessionsViewModel.class);
            // The chat user is fetched only the first time
            if (viewModel.userLiveData == null) {
                viewModel.userLiveData = new MutableLiveData<>();
                viewModel.new UserFetchTask().execute(new Lesson[]{lesson});
            }
        }
    }
}
