/*
 * Shows homework items as rows in a RecyclerView, using the item_homework layout. The view holder
 * looks up its views, strings, drawables and colours once, when a row is created. onBindViewHolder
 * then fills a row for each position. The row background alternates with position, and the status
 * text, its colour and the mark badge depend on isCompleted. The list is held by reference, not
 * copied. HomeworkListFragment clears and refills this same list, then calls notifyDataSetChanged.
 */
package app.homework.api;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import com.selmetec.dls.features.homework.Homework;
import com.selmetec.itacademy.R;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list, not a copy, so it must support clear and addAll. Anyone who
     * changes it must notify the adapter afterwards.
     */
    public List<Homework> homeworks;

    public HomeworkAdapter(List<Homework> homeworks) {
        this.homeworks = homeworks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutUtils.inflateView(parent, R.layout.item_homework, parent, false);
        return new HomeworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeworkViewHolder homeworkViewHolder = (HomeworkViewHolder) holder;
        Homework homework = homeworks.get(position);
        // A new listener is set on every bind, because a recycled row would otherwise keep the
        // listener of the homework it showed before.
        homeworkViewHolder.itemView.setOnClickListener(new OpenHomeworkListener(this, homework));
        // The colour follows the adapter position, not the item. Positions 0, 2 and 4 get
        // evenRowColor, and positions 1 and 3 get oddRowColor, so the stripes stay regular after
        // the list is refilled.
        homeworkViewHolder.itemView.setBackgroundColor(position % 2 == 0 ? homeworkViewHolder.evenRowColor : homeworkViewHolder.oddRowColor);
        homeworkViewHolder.subjectText.setText(homework.subjectName);
        homeworkViewHolder.dateText.setText(homework.getUntilDateTime());
        homeworkViewHolder.lecturerText.setText(homework.professorsFullName);
        homeworkViewHolder.nameText.setText(homework.homeworkName);

        // Both branches set the label, the text colour and the badge background, so a recycled row
        // never keeps the other state's styling.
        if (homework.isCompleted) {
            homeworkViewHolder.statusText.setText(homeworkViewHolder.completedLabel);
            homeworkViewHolder.statusText.setTextColor(homeworkViewHolder.completedColor);
            homeworkViewHolder.markText.setBackground(homeworkViewHolder.completedBackground);
        } else {
            homeworkViewHolder.statusText.setText(homeworkViewHolder.notCompletedLabel);
            homeworkViewHolder.statusText.setTextColor(homeworkViewHolder.notCompletedColor);
            homeworkViewHolder.markText.setBackground(homeworkViewHolder.notCompletedBackground);
        }

        // The mark is set for every row, whether or not the homework is completed, so a recycled
        // row never shows the previous item's mark.
        homeworkViewHolder.markText.setText(homework.mark);
    }

    @Override
    public int getItemCount() {
        return homeworks.size();
    }

    public static class HomeworkViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectText;
        public TextView dateText;
        public TextView nameText;
        public TextView lecturerText;
        public TextView statusText;
        public TextView markText;

        public String notCompletedLabel;
        public String completedLabel;

        public Drawable notCompletedBackground;
        public Drawable completedBackground;

        @ColorInt
        public int notCompletedColor;

        @ColorInt
        public int completedColor;

        @ColorInt
        public int oddRowColor;

        @ColorInt
        public int evenRowColor;

        /**
         * All resource lookups happen here, once for each inflated row, so onBindViewHolder only
         * assigns values that are already resolved.
         */
        public HomeworkViewHolder(View itemView) {
            super(itemView);
            subjectText = itemView.findViewById(R.id.homework_item_subject);
            dateText = itemView.findViewById(R.id.homework_item_date);
            lecturerText = itemView.findViewById(R.id.homework_item_lecturer);
            nameText = itemView.findViewById(R.id.homework_item_name);
            statusText = itemView.findViewById(R.id.homework_item_status);
            markText = itemView.findViewById(R.id.homework_item_mark);

            notCompletedLabel = itemView.getContext().getString(R.string.homework_status_not_completed);
            completedLabel = itemView.getContext().getString(R.string.homework_status_completed);

            notCompletedBackground = ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_circle_primary);
            completedBackground = ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_circle_green);

            notCompletedColor = ContextCompat.getColor(itemView.getContext(), R.color.dls_primary);
            completedColor = ContextCompat.getColor(itemView.getContext(), R.color.green);

            oddRowColor = ContextCompat.getColor(itemView.getContext(), R.color.total_white);
            evenRowColor = ContextCompat.getColor(itemView.getContext(), R.color.almost_white);
        }
    }
}
