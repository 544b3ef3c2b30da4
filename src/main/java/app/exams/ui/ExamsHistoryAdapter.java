/*
 * Binds a list of past thesis exams to RecyclerView rows. Each row shows the exam title and its
 * examination period as two formatted dates joined by a dash. It also shows the registration date,
 * a yes or no extraordinary label from string resources, and the registration status. The adapter
 * owns a mutable list that callers refill in place and then notify.
 */
package app.exams.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.DateFormatter;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class ExamsHistoryAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder is cast first, so a holder of another type fails here with ClassCastException
        // before the null check runs.
        ExamHistoryViewHolder holder = (ExamHistoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.examsHistory.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "examsHistory[position]");
        Thesis.ExamHistory examHistory = (Thesis.ExamHistory) item;
        Intrinsics.checkNotNullParameter(examHistory, "examHistory");
        View itemView = holder.itemView;
        TextView textView = (TextView) itemView.findViewById(R.id.examHistoryTitleTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "examHistoryTitleTextView");
        textView.setText(examHistory.getTitle());

        textView = (TextView) itemView.findViewById(R.id.heldDateTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "heldDateTextView");
        // Example: a period from A to B renders as formatDate(A) + " - " + formatDate(B), and each
        // date's look depends on DateFormatter.
        textView.setText(
                DateFormatter.formatDate(examHistory.getExaminationPeriodFrom())
                        + " - " +
                        DateFormatter.formatDate(examHistory.getExaminationPeriodTo()));

        textView = (TextView) itemView.findViewById(R.id.registeredDateTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "registeredDateTextView");
        // getRegistrationDetails() must be non-null for each history entry, or binding throws
        // NullPointerException; the status line below relies on it too.
        textView.setText(DateFormatter.formatDate(examHistory.getRegistrationDetails().getRegistrationDate()));

        textView = (TextView) itemView.findViewById(R.id.extraordinaryTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "extraordinaryTextView");
        boolean extraordinary = examHistory.isExtraordinary();
        // The row view is read again here only to reach a Context for the string resource lookup.
        View holderView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(holderView, "itemView");
        String extraordinaryText = holderView.getContext().getString(
                extraordinary ? R.string.thesis_exams_history_extraordinary_yes
                        : R.string.thesis_exams_history_extraordinary_no
        );
        textView.setText(extraordinaryText);

        textView = (TextView) itemView.findViewById(R.id.statusTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "statusTextView");
        textView.setText(examHistory.getRegistrationDetails().getStatus());
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_history, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare…m_history, parent, false)");
        return new ExamsHistoryAdapter.ExamHistoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.examsHistory.size();
    }

    /**
     * Example: ExamsHistoryAdapter(null, 1) swaps null for a new empty list and passes the check,
     * while ExamsHistoryAdapter(null, 0) throws NullPointerException. With mask 1, any list passed
     * in is discarded.
     */
    public ExamsHistoryAdapter(ArrayList examsHistory, int defaultsMask) {
        super();

        // Bit 1 means the default, empty list
        if ((defaultsMask & 1) != 0) {
            examsHistory = (ArrayList) (new ArrayList());
        }

        Intrinsics.checkNotNullParameter(examsHistory, "examsHistory");
        this.examsHistory = examsHistory;
    }

    /**
     * Shared with callers, who clear and refill it directly. getItemCount reads its size, so each
     * change needs notifyDataSetChanged afterwards.
     */
    public final ArrayList<Thesis.ExamHistory> examsHistory;

    /**
     * Plain holder that caches no views; rows are found by id on each bind.
     */
    public static final class ExamHistoryViewHolder extends RecyclerView.ViewHolder {
        public ExamHistoryViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
