/*
 * Holds the state that the course screen's fragments share through an activity-scoped ViewModel:
 * the current video, the completed module ids and the fullscreen flag, plus two selection fields.
 * Each of the three getters creates its LiveData on first access, so callers should go through
 * them rather than the fields, which stay null until then.
 */
package app.videocourse.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.ProgressRecord;
import app.model.Section;
import app.model.material.Material;

import java.util.ArrayList;
import java.util.HashSet;

public final class VideoCourseViewModel extends ViewModel {

    public MutableLiveData<MainVideoElement> currentVideo;
    public MutableLiveData<HashSet<Integer>> completedModuleIds;
    public MutableLiveData<ProgressRecord> selectedElement;
    public MutableLiveData<Material> repositoryElement;
    public MutableLiveData<Boolean> fullscreen;

    public final MutableLiveData<Boolean> getFullscreen() {
        if(fullscreen == null) {
            fullscreen = new MutableLiveData<>();
            // Fullscreen starts as false, so readers that unbox the value get false rather than
            // null.
            fullscreen.setValue(false);
        }

        return fullscreen;
    }

    public final MutableLiveData<MainVideoElement> getCurrentVideo() {
        if(currentVideo == null) {
            // No initial value: getValue returns null until a unit is published.
            currentVideo = new MutableLiveData<>();
        }

        return currentVideo;
    }

    public final MutableLiveData<HashSet<Integer>> getCompletedModuleIds() {
        if(completedModuleIds == null) {
            completedModuleIds = new MutableLiveData<>();
            // Starts as an empty set, so callers can add ids without a null check.
            completedModuleIds.setValue(new HashSet<>());
        }

        return completedModuleIds;
    }

    /**
     * Pairs a loaded unit with the name of the module it came from; the constructor leaves
     * elements unset.
     */
    public static final class MainVideoElement {

        public String moduleName;
        public Section unit;
        public ArrayList<ProgressRecord> elements;

        public MainVideoElement(String moduleName, Section unit) {
            this.moduleName = moduleName;
            this.unit = unit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MainVideoElement)) {
                return false;
            }
            MainVideoElement other = (MainVideoElement) o;
            boolean sameName = moduleName != null
                    ? moduleName.equals(other.moduleName) : other.moduleName == null;
            boolean sameUnit = unit != null
                    ? unit.equals(other.unit) : other.unit == null;
            // Only the module name and unit count, so two values that differ only in elements are
            // equal.
            return sameName && sameUnit;
        }

        @Override
        public int hashCode() {
            // Computed as nameHash * 31 + unitHash, with null counted as 0, matching the fields
            // used by equals.
            int result = (moduleName != null ? moduleName.hashCode() : 0) * 31;
            return result + (unit != null ? unit.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "MainVideoElement(moduleName=" + moduleName + ", unit=" + unit + ")";
        }
    }
}
