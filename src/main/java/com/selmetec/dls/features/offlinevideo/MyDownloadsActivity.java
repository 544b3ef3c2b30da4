/*
 * Downloads screen with a list of finished offline videos and a panel for the download in
 * progress. Both come from Room tables through LiveData that reruns its query whenever the table
 * changes. Both queries live in OfflineVideosViewModel, so a recreated activity reuses them.
 * Between onStart and onStop the activity is subscribed on EventBus, and each DownloadStatus
 * posted by ExoDownloadService updates the panel's name, status and progress directly. Deleting a
 * finished video goes through OfflineDeleteDialog, and the panel's buttons go to
 * DownloadingVideoActions.
 */
package com.selmetec.dls.features.offlinevideo;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import app.listeners.DlsBaseActivity;
import app.offline.DownloadController;
import app.offline.DownloadManagerHolder;
import app.offline.DownloadStatus;
import app.offline.DownloadingVideo;
import app.offline.DownloadingVideoActions;
import app.offline.DownloadingVideoDaoImpl;
import app.offline.DownloadingVideoQuery;
import app.offline.OfflineDeleteDialog;
import app.offline.OfflineVideo;
import app.offline.OfflineVideosAdapter;
import app.offline.OfflineVideosDaoImpl;
import app.offline.OfflineVideosQuery;
import app.offline.OfflineVideosViewModel;

import com.selmetec.dls.AppDatabase;
import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MyDownloadsActivity extends DlsBaseActivity {
    public HashMap _$_findViewCache;

    /**
     * Throws if read before onCreate has assigned the tracker.
     */
    public final DownloadController getDownloadTracker() {
        DownloadController tracker = this.downloadTracker;
        if(tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadTracker");
        }

        return tracker;
    }

    public DownloadController downloadTracker;
    /**
     * Created in onCreate; the finished-videos observer needs it set before any list arrives.
     */
    public OfflineVideosAdapter adapter;

    @Subscribe
    public final void onOfflineEvent(DownloadStatus event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ((DownloadingView)this._$_findCachedViewById(R.id.downloadingView)).setName(event.name);
        ((DownloadingView)this._$_findCachedViewById(R.id.downloadingView)).setStatus(event.state);
        ((DownloadingView)this._$_findCachedViewById(R.id.downloadingView)).setProgress(event.percentage);
    }

    @Override
    public void routeNotification(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Notifications of the download service are not routed further
        if(intent.getIntExtra("notificationId", 0) != 50341) {
            // An intent without the extra reads as 0, so it is routed as usual.
            super.routeNotification(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        setContentView(R.layout.activity_my_downloads);

        // The manager is obtained before the controller, and its return value is not kept.
        DownloadManagerHolder.getDownloadManager(this);
        downloadTracker = DownloadManagerHolder.getDownloadController(this);

        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // Orientation 1 is vertical, matching the divider's orientation below, and items are not
        // reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView)this._$_findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this, 1));
        // A delete click removes nothing itself; it opens OfflineDeleteDialog with the video as
        // its argument.
        adapter = new OfflineVideosAdapter(new OfflineVideosAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(OfflineVideo offlineVideo) {
                Intrinsics.checkNotNullParameter(offlineVideo, "offlineVideo");
                Bundle args = new Bundle();
                args.putParcelable("extra_offline_video", offlineVideo);
                OfflineDeleteDialog dialog = new OfflineDeleteDialog();
                dialog.setArguments(args);
                dialog.show(MyDownloadsActivity.this.getSupportFragmentManager(), "DeleteVideoDialog");
            }
        });
        RecyclerView listView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(listView, "recyclerView");
        listView.setAdapter(adapter);

        // The view model outlives configuration changes, so its stored LiveData fields carry over.
        ViewModel providedViewModel = (new ViewModelProvider(this)).get(OfflineVideosViewModel.class);
        Intrinsics.checkNotNullExpressionValue(providedViewModel, "ViewModelProviders.of(th…eosViewModel::class.java)");
        OfflineVideosViewModel offlineVideosViewModel = (OfflineVideosViewModel)providedViewModel;
        // The queries are created once and kept in the view model
        if (offlineVideosViewModel.offlineVideos == null) {
            Application application = offlineVideosViewModel.getApplication();
            OfflineVideosDaoImpl offlineVideosDao = (OfflineVideosDaoImpl) AppDatabase.Companion.getInstance(application).offlineVideosDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_videos", 0);
            offlineVideosViewModel.offlineVideos = offlineVideosDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"offline_videos"}, false, new OfflineVideosQuery(offlineVideosDao, query));
        }
        LiveData offlineVideos = (LiveData)offlineVideosViewModel.offlineVideos;
        Intrinsics.checkNotNull(offlineVideos);
        offlineVideos.observe(this, new Observer() {
            @Override
            public final void onChanged(Object value) {
                List it = (List) value;
                // A null value leaves the list and the empty message as they were.
                if(it != null) {
                    TextView emptyOfflineTextView = (TextView)MyDownloadsActivity.this._$_findCachedViewById(R.id.emptyOfflineTextView);
                    Intrinsics.checkNotNullExpressionValue(emptyOfflineTextView, "emptyOfflineTextView");
                    short visibility;
                    // 8 is View.GONE and 0 is View.VISIBLE, so the empty message shows only for an
                    // empty list.
                    if(!it.isEmpty()) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }

                    emptyOfflineTextView.setVisibility(Integer.valueOf(visibility));
                    OfflineVideosAdapter videosAdapter = MyDownloadsActivity.this.adapter;
                    if(videosAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    }
                    // The adapter receives a new copy of the list rather than the observed
                    // instance.
                    videosAdapter.submitList(kotlin.collections.CollectionsKt.toList(it));
                }

            }
        });

        // Same pattern for downloading_video, whose query yields a single DownloadingVideo or
        // null.
        if (offlineVideosViewModel.downloadingVideos == null) {
            Application application = offlineVideosViewModel.getApplication();
            DownloadingVideoDaoImpl downloadingVideoDao = (DownloadingVideoDaoImpl) AppDatabase.Companion.getInstance(application).downloadingVideoDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM downloading_video", 0);
            offlineVideosViewModel.downloadingVideos = downloadingVideoDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"downloading_video"}, false, new DownloadingVideoQuery(downloadingVideoDao, query));
        }
        LiveData downloadingVideos = (LiveData)offlineVideosViewModel.downloadingVideos;
        Intrinsics.checkNotNull(downloadingVideos);
        // The anonymous observer subclasses DownloadingVideoHandler, so "this" inside it is the
        // handler that holds the activity, not the activity itself.
        downloadingVideos.observe(this, new DownloadingVideoHandler(this) {
            @Override
            public final void onChanged(Object value) {
                DownloadingVideo it = (DownloadingVideo) value;
                // A null value hides the panel. Otherwise the panel is shown, filled from the row,
                // and given new button actions bound to that row on every change.
                if(it == null) {
                    DownloadingView hiddenView = (DownloadingView)MyDownloadsActivity.this._$_findCachedViewById(R.id.downloadingView);
                    Intrinsics.checkNotNullExpressionValue(hiddenView, "downloadingView");
                    hiddenView.setVisibility(View.GONE);
                } else {
                    DownloadingView shownView = (DownloadingView)MyDownloadsActivity.this._$_findCachedViewById(R.id.downloadingView);
                    Intrinsics.checkNotNullExpressionValue(shownView, "downloadingView");
                    shownView.setVisibility(View.VISIBLE);
                    ((DownloadingView)MyDownloadsActivity.this._$_findCachedViewById(R.id.downloadingView)).setup(it);
                    ((DownloadingView)MyDownloadsActivity.this._$_findCachedViewById(R.id.downloadingView)).setListener((DownloadingView.DownloadingViewListener) (new DownloadingVideoActions(this, it)));
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced, since
        // EventBus rejects a second registration of the same object. It also limits events to the
        // time the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A missing view stores null and is searched for again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Observes the download in progress; its row's actions reach the activity's download tracker.
     */
    public abstract static class DownloadingVideoHandler implements Observer {
        /**
         * Set once at construction and reached by DownloadingVideoActions through the handler it
         * is given.
         */
        public final MyDownloadsActivity activity;

        public DownloadingVideoHandler(MyDownloadsActivity activity) {
            this.activity = activity;
        }
    }

}
