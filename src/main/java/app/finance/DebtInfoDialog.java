/*
 * Dialog that lists debt items. onCreate takes the ServiceItem list from its arguments, and
 * onCreateView inflates the layout and finds the RecyclerView. onViewCreated then sets the title
 * and attaches a DebtAdapter over that list. Arguments must be set before the dialog is shown, as
 * DebtClickListener does.
 */
package app.finance;

import androidx.fragment.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.ServiceItem;

import com.selmetec.itacademy.R;

import java.util.List;

public class DebtInfoDialog extends DialogFragment {

    public List<ServiceItem> debts;

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // getArguments() must be non-null here, and the key must match the one DebtClickListener
        // writes.
        debts = getArguments().getParcelableArrayList("arg_debts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_debt_info, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getDialog() is non-null only while the fragment is shown as a dialog.
        getDialog().setTitle(R.string.finance_total_debt);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new DebtAdapter(debts));
    }
}
