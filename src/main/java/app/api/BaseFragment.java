package app.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selmetec.dls.DlsApp;

public abstract class BaseFragment extends Fragment {
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        DlsApp app = (DlsApp) o().getApplicationContext();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();
}
