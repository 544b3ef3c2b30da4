/*
 * Shows a module's units under a header and keeps their states in a cache held by the host
 * activity. onViewCreated picks the module from the serialized course and copies cached states
 * onto its lessons when the cache is for this module. It then registers on EventBus. A sticky
 * UnitHolder event swaps the updated unit into module.lessons, writes the whole list back to the
 * host as JSON and rebuilds the adapter. Tapping a unit opens UnitViewActivity with the course,
 * the module and the unit's position.
 */
package app.course.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.BaseFragment;
import app.list.adapter.UnitListAdapter;
import app.model.Course;
import app.model.Course2;
import app.model.Section;
import app.unitview.listener.UnitHolder;

import com.google.gson.JsonParseException;

import com.selmetec.dls.features.unitview.UnitViewActivity;
import com.selmetec.itacademy.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UnitsFragment extends BaseFragment {

    public UnitsHost callbacks;
    public Course course;
    public int moduleIndex;
    public ListView listView;
    public Course2 module;

    /**
     * The host activity must implement this, because onAttach casts the context to it. getModuleId
     * identifies the module whose units the cached JSON holds.
     */
    public interface UnitsHost {
        String getCachedUnits();

        int getModuleId();

        void setCachedUnits(String unitsJson);
    }

    public UnitsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = (Course) getArguments().getSerializable("extra_course");
        moduleIndex = getArguments().getInt("extra_module_index");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement UnitsHost fails here with a ClassCastException.
        callbacks = (UnitsHost) context;
    }

    @Override
    public void onDetach() {
        callbacks = null;
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_units;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.listModuleUnits);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions include the header row, so the instanceof check skips anything that is
                // not a Section. indexOf then gives the unit's position within module.lessons.
                Object o = adapterView.getItemAtPosition(position);
                if (o instanceof Section) {
                    Section section = (Section) o;
                    int unitIndex = module.lessons.indexOf(section);
                    Intent intent = new Intent(requireContext(), UnitViewActivity.class);
                    intent.putExtra("course",course);
                    intent.putExtra("module",module);
                    intent.putExtra("moduleIndex",moduleIndex);
                    intent.putExtra("unitIndex", unitIndex);
                    startActivity(intent);
                }
            }
        });

        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        // The header is inflated with the list as parent so its layout params fit, and it is added
        // before setAdapter. It is marked not selectable.
        ViewGroup header = (ViewGroup) layoutInflater.inflate(R.layout.activity_module_details_header, listView, false);
        listView.addHeaderView(header, null, false);

        module = course.modules.get(moduleIndex);

        ((TextView)listView.findViewById(R.id.txtModuleDetailsName)).setText(module.name);
        ((TextView)listView.findViewById(R.id.txtModuleDetailsDescription)).setText(module.description);

        String cashedUnitsJson = callbacks.getCachedUnits();
        int cashedModuleId = callbacks.getModuleId();
        List<Section> cashedUnits = null;
        // The JSON is parsed only when it belongs to this module. A parse error is logged and
        // leaves cashedUnits null, so the lessons keep the states they arrived with.
        if (cashedModuleId == module.id && cashedUnitsJson != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Section>>(){}.getType();
                cashedUnits = gson.fromJson(cashedUnitsJson, type);
            } catch (JsonParseException e) {
                Log.e("UnitsFragment", "cachedUnits", e);
            }
        }
        List<Section> moduleUnits = module.lessons;
        // States are copied by position, not by id, and only when both lists have the same size.
        // For example, five lessons and four cached entries leave all five unchanged.
        if (cashedModuleId == module.id && moduleUnits != null && cashedUnits != null && moduleUnits.size() == cashedUnits.size()) {
            for (int i=0; i < moduleUnits.size(); i++) {
                moduleUnits.get(i).state = cashedUnits.get(i).state;
            }
        }

        UnitListAdapter adapter = new UnitListAdapter(requireContext(),R.layout.fragment_units,moduleUnits);
        listView.setAdapter(adapter);
        // Registering last means a sticky UnitHolder that was already posted is delivered now,
        // once module, callbacks and listView are set.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void refreshAndCache(UnitHolder unitHolder) {
        // Removing the sticky event makes it apply once; it is not replayed when a recreated view
        // registers again.
        EventBus.getDefault().removeStickyEvent(unitHolder);
        // Works on a copy. Only the first section with a matching id is replaced, and
        // the copy then becomes module.lessons.
        ArrayList<Section> sections = new ArrayList<>(module.lessons);
        for (int i = 0; i < sections.size(); i++) {
            Section oldSection = sections.get(i);
            if (oldSection.id == unitHolder.unit.id) {
                sections.set(i, unitHolder.unit);
                break;
            }
        }
        module.lessons = sections;
        Gson gson = new Gson();
        Type type = new TypeToken<List<Section>>(){}.getType();
        String unitsCache = gson.toJson(sections, type);
        // The full list is serialized, so the host cache holds exactly what onViewCreated later
        // parses back.
        callbacks.setCachedUnits(unitsCache);
        UnitListAdapter adapter = new UnitListAdapter(requireContext(),R.layout.fragment_units,sections);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view stops events from reaching a fragment whose listView is
        // gone. The next onViewCreated registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
