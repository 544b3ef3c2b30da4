package app.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.ServiceItem;

import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Lists the debt items passed under "arg_debts".
 */
public class DebtInfoDialog extends g.l.b.c {

    public List<ServiceItem> debts;

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    @Override
    public void S(Bundle bundle) {
        super.S(bundle);

        // This key must match the one DebtClickListener puts. The list is read before the view is
        // built.
        debts = g_4.getParcelableArrayList("arg_debts");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_debt_info, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void p0(View view, Bundle savedInstanceState) {
        g0.setTitle(R.string.finance_total_debt);
        recyclerView.setLayoutManager(new LinearLayoutManager(o()));
        // The adapter uses this list directly.
        recyclerView.setAdapter(new DebtAdapter(debts));
    }
}
