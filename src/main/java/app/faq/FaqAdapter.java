/*
 * Shows each Faq as an item_faq row with its course name, question and answer. The rows come from
 * a public list that owners clear and refill before calling notifyDataSetChanged.
 */
package app.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final ArrayList<Faq> faqs;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
		// Every holder made here is a FaqViewHolder, which is what makes the cast in
		// onBindViewHolder hold.
		return new FaqAdapter.FaqViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.item_faq, root, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FaqAdapter.FaqViewHolder faqHolder = (FaqAdapter.FaqViewHolder) holder;
		Faq faq = this.faqs.get(position);
		faqHolder.courseNameView.setText(faq.getCourseName());
		faqHolder.questionView.setText(faq.getQuestion());
		faqHolder.answerView.setText(faq.getAnswer());
	}

	@Override
	public int getItemCount() {
		return this.faqs.size();
	}

	public FaqAdapter(ArrayList faqs, int mask) {
		super();
		// bit 0 of the default-argument mask selects a new empty list
		ArrayList<Faq> list = (mask & 1) != 0 ? new ArrayList<Faq>() : (ArrayList<Faq>) faqs;
		// Without bit 0 the caller's list itself becomes the backing list, so later changes to it
		// show up here.
		this.faqs = list;
	}

	public final class FaqViewHolder extends RecyclerView.ViewHolder {

		public final TextView courseNameView;
		public final TextView questionView;
		public final TextView answerView;

		public FaqViewHolder(View itemView) {
			super(itemView);
			// The three views are looked up once per holder and reused on every rebind.
			this.courseNameView = (TextView) itemView.findViewById(R.id.courseNameTextView);
			this.questionView = (TextView) itemView.findViewById(R.id.questionTextView);
			this.answerView = (TextView) itemView.findViewById(R.id.answerTextView);
			// tapping an item toggles the answer between one line and full length
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// Example: a limit of 1 line becomes Integer.MAX_VALUE, and any other limit,
					// including the expanded one, becomes 1.
					int newMax = FaqViewHolder.this.answerView.getMaxLines() == 1 ? Integer.MAX_VALUE : 1;
					FaqViewHolder.this.answerView.setMaxLines(newMax);
				}
			});
		}
	}
}
