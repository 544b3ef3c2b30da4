/*
 * Shows a grid of archived video sessions, narrowed by a playlist spinner, a filter spinner and a
 * search box, and turns row taps into playback or download. Loader 0 fetches the playlists, and
 * its result fills the playlist spinner. That spinner's selection calls loadVideos, which starts
 * or restarts loader 1 for the sessions. Rows and dialogs reach the fragment through EventBus: a
 * play or download tap starts a SessionLoadTask, whose posted result arrives in playArchivedVideo,
 * and playlist edits reload loader 0 or call the web API. The EventBus and download listener
 * registrations made in onViewCreated are dropped in onDestroy and onDestroyView.
 */
package app.tellezo.playlist;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.api.BaseFragment;
import app.api.SpacingItemDecoration;
import app.offline.DownloadController;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import app.offline.DownloadManagerHolder;
import app.offline.DownloadPrepareCallback;
import app.video.playback.VideoParams;
import app.exam.model.Course;
import app.exam.model.WatchRecord;
import app.model.Topic;
import app.elearning.task.LiveClassTask;

import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TelleZoFragment extends BaseFragment implements SearchView.OnQueryTextListener {
  public static final int DEFAULT_POSITION = 0;
  public Spinner playlistSpinner;
  public Spinner filterSpinner;
  /**
   * Holds the task from the latest play or download tap; playArchivedVideo checks it for
   * cancellation and cancelArchivedLiveClassTask cancels it, so both expect a tap to have set it
   * first.
   */
  public SessionLoadTask sessionTask;
  public RecyclerView recyclerView;
  public ProgressBar progressBar;
  public SearchView searchView;
  public VideoSessionAdapter sessionAdapter;
  public PlaylistAdapter playlistAdapter;
  public int spanCount;
  public int itemSpacing;
  /**
   * True until the first playlist selection, so that selection calls initLoader and later
   * selections restart loader 1 with new arguments.
   */
  public boolean playlistInitialized;
  /**
   * Each spinner keeps its own flag because both fire a first selection. The filter spinner's comes
   * at its first layout, before the playlists arrive, so its flag starts false: a choice reloads.
   */
  public boolean filterInitialized;
  /**
   * Kept so onDestroyView removes the same listener instance that onViewCreated added.
   */
  private DownloadManager.Listener downloadListener;

  @Override public int getLayoutId() {
    return R.layout.fragment_video_archive;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.video_archive, menu);
  }

  /**
   * Handles the three menu items; returning false for any other id leaves it to other handlers.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_item_video_archive_create_playlist:
        Bundle createArgs = new Bundle();
        CreatePlaylistDialog createDialog = new CreatePlaylistDialog();
        createDialog.setArguments(createArgs);
        createDialog.show(getParentFragmentManager(), CreatePlaylistDialog.TAG);
        return true;
      case R.id.menu_item_video_archive_refresh:
        // Clears the query without submitting it, so onQueryTextSubmit does not run here.
        searchView.setQuery("", false);

        // setSelection triggers a spinner listener, which reloads, only when the position changes,
        // so a direct load is needed only if both spinners were already at 0. Example: filter at 2
        // and playlist at 0 give activated false, and the filter listener does the reload.
        boolean activated = true;
        if (filterSpinner.getSelectedItemPosition() != 0) {
          filterSpinner.setSelection(0);
          activated = false;
        }
        if (playlistSpinner.getSelectedItemPosition() != 0) {
          playlistSpinner.setSelection(0);
          activated = false;
        }

        if (activated) {
          loadVideos((Course) playlistSpinner.getSelectedItem(),
              filterSpinner.getSelectedItemPosition(), searchView.getQuery().toString().trim(),
              false);
        }
        return true;
      case R.id.menu_item_video_archive_delete_playlist:
        // Copies the list and drops its first entry, the position PlaylistsLoaderCallbacks fills
        // with the all-sessions item, so that item is not offered for deletion; with no list yet,
        // no dialog is shown.
        ArrayList<Course> playlists = null;
        if (playlistAdapter.playlists != null) {
          playlists = new ArrayList<>(playlistAdapter.playlists);
          playlists.remove(0);
        }
        if (playlists != null) {
          Bundle deleteArgs = new Bundle();
          deleteArgs.putParcelableArrayList("arg_playlists", playlists);
          DeletePlaylistDialog deleteDialog = new DeletePlaylistDialog();
          deleteDialog.setArguments(deleteArgs);
          deleteDialog.show(getParentFragmentManager(), DeletePlaylistDialog.TAG);
        }
        return true;
      default:
        return false;
    }
  }

  /**
   * Binds the views, sets up the grid and both spinners, then subscribes to the download manager
   * and EventBus. Each run adds one download listener, which onDestroyView removes.
   */
  @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
    playlistSpinner = (Spinner) view.findViewById(R.id.spinner);
    filterSpinner = view.findViewById(R.id.cs_spinner);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    searchView = (SearchView) view.findViewById(R.id.search_view);
    spanCount = getResources().getInteger(R.integer.video_archive_grid_span_count);
    itemSpacing = (int) getResources().getDimension(R.dimen.recycler_view_space_decoration);

    searchView.setIconified(false);
    searchView.clearFocus();
    playlistInitialized = true;
    filterInitialized = false;

    recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
    recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));
    sessionAdapter = new VideoSessionAdapter(new ArrayList<WatchRecord>());
    recyclerView.setAdapter(sessionAdapter);

    ArrayAdapter<CharSequence> arrayAdapter =
        ArrayAdapter.createFromResource(requireContext(), R.array.cs_spinner_items, android.R.layout.simple_spinner_item);
    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    playlistSpinner.setAdapter(playlistAdapter);
    // The listener is attached before the adapter so the spinner's first selection is caught; the
    // flag returned by loadVideos is stored for the next selection.
    filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterInitialized = loadVideos((Course) playlistSpinner.getSelectedItem(), position,
            searchView.getQuery().toString().trim(), filterInitialized);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    filterSpinner.setAdapter(arrayAdapter);
    playlistAdapter = new PlaylistAdapter(requireContext(), new ArrayList<Course>());
    // Takes the playlist from playlistAdapter by the selected position and sends it with the
    // current filter position and the trimmed query.
    playlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        playlistInitialized =
            loadVideos(playlistAdapter.getItem(position), filterSpinner.getSelectedItemPosition(),
                searchView.getQuery().toString().trim(), playlistInitialized);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Attaching the adapter created just above makes the spinner show the playlists once
    // PlaylistsLoaderCallbacks fills it.
    playlistSpinner.setAdapter(playlistAdapter);
    DownloadManager manager = DownloadManagerHolder.getDownloadManager(requireContext());
    // All three callbacks are empty; the listener is only added here and removed in onDestroyView.
    DownloadManager.Listener listener = new DownloadManager.Listener() {
      @Override public void onInitialized(DownloadManager downloadManager) {
      }

      @Override public void onDownloadChanged(DownloadManager downloadManager, Download taskState, Exception finalException) {
      }

      @Override public void onIdle(DownloadManager downloadManager) {
      }
    };

    downloadListener = listener;
    manager.addListener(listener);
    // EventBus throws on a second registration of the same subscriber, and the fragment stays
    // registered until onDestroy, so a recreated view must not register again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Loads the video sessions of the selected playlist with the given filter and search query.
   * A query of one or two characters is rejected with a message.
   *
   * @param onResume whether the loader is initialized instead of restarted
   * @return the flag, cleared once the loader has been initialized
   */
  public final boolean loadVideos(Course selectedPlaylist, int selectedCse, String query,
      boolean onResume) {
    // Example: a trimmed query "ab" shows the toast and loads nothing, while "" or "abc" goes on;
    // on rejection the flag is returned unchanged.
    if (query.length() > 0 && query.length() < 3) {
      Toast.makeText(requireContext(), R.string.video_archive_error_search_two_chars, Toast.LENGTH_SHORT).show();
    } else {
      // A null playlist, as before the playlists arrive, loads nothing and also leaves the flag
      // unchanged.
      if (selectedPlaylist != null) {
        // If loader 1 already exists, initLoader keeps it and ignores these arguments;
        // restartLoader in the other branch always drops it and loads with the new ones.
        if (onResume) {
          // do not restart loader
          LoaderManager loaderManager = LoaderManager.getInstance(this);
          Bundle args = new Bundle(2);
          args.putInt("arg_playlist_id", selectedPlaylist.courseId);
          args.putInt("arg_filter", selectedCse);
          args.putString("arg_search_query", query);
          loaderManager.initLoader(1, args, new PlaylistLoaderCallbacks());
          // Clearing the flag here makes every later call that passes it back restart the loader.
          onResume = false;
        } else {
          LoaderManager loaderManager = LoaderManager.getInstance(this);
          Bundle args = new Bundle(2);
          args.putInt("arg_playlist_id", selectedPlaylist.courseId);
          args.putInt("arg_filter", selectedCse);
          args.putString("arg_search_query", query);
          loaderManager.restartLoader(1, args, new PlaylistLoaderCallbacks());
        }
      }
    }
    return onResume;
  }

  /**
   * Starts loading the playlists; their callbacks fill the spinner, whose first selection then
   * triggers the first session load.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LoaderManager.getInstance(this).initLoader(0, null, new PlaylistsLoaderCallbacks());
  }

  /**
   * A submit always restarts loader 1 with the current spinner values; the three-character rule in
   * loadVideos still applies.
   */
  @Override public boolean onQueryTextSubmit(String query) {
    loadVideos((Course) playlistSpinner.getSelectedItem(), filterSpinner.getSelectedItemPosition(),
        query.trim(), false);
    return true;
  }

  /**
   * Returning false leaves text changes to the SearchView itself; sessions reload only on submit.
   */
  @Override public boolean onQueryTextChange(String newText) {
    return false;
  }

  @Override public void onResume() {
    super.onResume();

    DownloadManager manager = DownloadManagerHolder.getDownloadManager(requireContext());
    List<Download> ds = manager.getCurrentDownloads();
    if (ds.size() > 0) {
      int state = ds.get(0).state;
    }
  }

  /**
   * Pairs with addListener in onViewCreated, so a recreated view does not leave an older listener
   * registered.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    DownloadManagerHolder.getDownloadManager(requireContext()).removeListener(downloadListener);
  }

  /**
   * EventBus stays registered from the first view creation until the fragment itself is destroyed,
   * across view recreations.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Handles a download request from a row. If the first entry from the download manager is still
   * downloading, the request ends with a toast and nothing is loaded.
   */
  @Subscribe public void onVideoSessionClick(ArchivedSessionHolder sessionHolder) {
    DownloadController c = DownloadManagerHolder.getDownloadController(requireContext());
    DownloadManager manager = DownloadManagerHolder.getDownloadManager(c.context);
    List<Download> ds = manager.getCurrentDownloads();
    // Example: with downloads [queued, downloading], the first is not in STATE_DOWNLOADING, so the
    // request goes on.
    boolean hasDownloadItem = ds.size() != 0 && ds.get(0).state == Download.STATE_DOWNLOADING;

    if (hasDownloadItem) {
      Toast.makeText(requireContext(), "Download in progress...", Toast.LENGTH_SHORT).show();
      return;
    }
    // display loading dialog
    String url = getString(R.string.loading) + "...";
    // The dialog is shown under LoadingDialog.TAG so playArchivedVideo can find and dismiss it
    // when the task result arrives.
    Bundle args = new Bundle();
    args.putString("arg_message", url);
    LoadingDialog loadingDialog = new LoadingDialog();
    loadingDialog.setArguments(args);
    loadingDialog.show(getParentFragmentManager(), LoadingDialog.TAG);
    // download the video once the session is loaded
    sessionTask = new SessionLoadTask(requireContext(), true);
    // The task gets the flag true and the session as a UserProfile built from the row's
    // WatchRecord; its onPostExecute puts the flag into the LiveClassSessionEntry it posts.
    sessionTask.execute(sessionHolder.session);
  }

  /**
   * Same flow as the download request, but with the flag false and no check of running downloads.
   */
  @Subscribe public void onVideoSessionClick(VideoSessionSelectedEvent event) {
    // display loading dialog
    String url = getString(R.string.loading) + "...";
    Bundle args = new Bundle();
    args.putString("arg_message", url);
    LoadingDialog loadingDialog = new LoadingDialog();
    loadingDialog.setArguments(args);
    loadingDialog.show(getParentFragmentManager(), LoadingDialog.TAG);
    // play the video once the session is loaded
    this.sessionTask = new SessionLoadTask(requireContext(), false);
    // async task
    sessionTask.execute(event.request);
  }

  /**
   * Receives the entry posted by SessionLoadTask.onPostExecute, dismisses the loading dialog and
   * then prepares a download or opens the player.
   */
  @Subscribe public void playArchivedVideo(LiveClassSessionEntry entry) {
    // A task cancelled by dismissing the loading dialog ends here, so no player or download
    // starts.
    if (sessionTask.isCancelled()) {
      return;
    }

    // Found by the tag both tap handlers show it under; if none is attached, the dismissal is
    // skipped.
    LoadingDialog loadingDialog = (LoadingDialog) getParentFragmentManager().findFragmentByTag(LoadingDialog.TAG);
    if (loadingDialog != null) {
      // dismiss the loading dialog only while it is shown
      boolean visible = loadingDialog.isVisible();
      if (visible) {
        loadingDialog.dismiss();
      }
    }

    Topic topLiveClass = entry.archive;
    // A null archive ends without any message.
    if (topLiveClass != null) {
      ArrayList<String> relatedVideos = new ArrayList<>();
      // Null tags count as no video, while an empty tags list falls through to relatedIds.
      if (topLiveClass.tags == null) {
        Toast.makeText(requireContext(), R.string.live_session_archive_video_not_available, Toast.LENGTH_SHORT)
            .show();
        return;
      }
      // tags take priority, and relatedIds are used only when tags is empty. Example: tags [] and
      // relatedIds [u1] give relatedVideos [u1].
      if (topLiveClass.tags.size() > 0) {
        relatedVideos.addAll(topLiveClass.tags);
      } else if (topLiveClass.relatedIds.size() > 0) {
        relatedVideos.addAll(topLiveClass.relatedIds);
      }

      if (!relatedVideos.isEmpty()) {
        // selected chooses download preparation over playback; the download uses only the first
        // URL, while the player gets the whole list.
        if (entry.selected) {
          DownloadController c = DownloadManagerHolder.getDownloadController(requireContext());
          Uri uri = Uri.parse(relatedVideos.get(0));
          // DownloadHelper.prepare loads the media's tracks asynchronously and reports to the
          // callback, which gets the controller, this helper and the session name.
          DownloadHelper dataSource = DownloadHelper.forMediaItem(requireContext(), MediaItem.fromUri(uri), new DefaultRenderersFactory(requireContext()), c.dataSourceFactory);
          DownloadPrepareCallback callback =
              new DownloadPrepareCallback(c, dataSource, entry.session.name);
          Handler handler = new Handler(
              Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
          // start preparation
          dataSource.prepare(callback);
        } else {
          // Opens the player with every URL found, the session name, the topic name and the
          // session's role.
          VideoActivity.start(
              requireContext(), new VideoParams(relatedVideos, entry.session.name, topLiveClass.name,
                  entry.session.role));
        }
      } else {
        Toast.makeText(requireContext(), getString(R.string.live_session_archive_video_not_available), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * Runs when the loading dialog is dismissed; the cancelled state makes playArchivedVideo skip
   * the task's result.
   */
  @Subscribe public void cancelArchivedLiveClassTask(LoadingDismissedEvent event) {
    sessionTask.cancel(true);
  }

  /**
   * Restarts loader 0 so the spinner includes the new playlist.
   */
  @Subscribe public void onPlaylistAdded(PlaylistCreatedEvent event) {
    LoaderManager.getInstance(this).restartLoader(0, null, new PlaylistsLoaderCallbacks());
  }

  /**
   * Same playlist reload after a deletion.
   */
  @Subscribe public void onPlaylistDeleted(PlaylistDeletedEvent event) {
    LoaderManager.getInstance(this).restartLoader(0, null, new PlaylistsLoaderCallbacks());
  }

  /**
   * positionHolder.position carries the watchId posted by SessionAddClickListener, not a list
   * position, and goes to the dialog as the session id.
   */
  @Subscribe public void openAddToPlaylistDialog(PositionHolder positionHolder) {
    ArrayList<Course> playlists = null;
    if (playlistAdapter.playlists != null) {
      playlists = new ArrayList<>(playlistAdapter.playlists);
      // The first entry is dropped as in the delete menu; with no list yet, the dialog gets a null
      // list.
      playlists.remove(0);
    }
    Bundle args = new Bundle();
    args.putParcelableArrayList("arg_playlists", playlists);
    args.putInt("arg_session_id", positionHolder.position);
    AddToPlaylistDialog dialog = new AddToPlaylistDialog();
    dialog.setArguments(args);
    dialog.show(getParentFragmentManager(), "AddToPlaylistDialog");
  }

  /**
   * With the default posting thread mode this runs during the tap, before
   * SessionRemoveClickListener removes the row; the request names the currently selected
   * playlist's id and the video id.
   */
  @Subscribe public void removeItemFromPlaylist(RemoveFromPlaylistEvent event) {
    ApiManager.getInstance(requireContext())
        .getWebApi()
        .removeVideoFromPlaylist("VideoArhivaServis.delPlayListaKorisnik", "",
            ApiManager.getInstance(requireContext()).getWebPreferencesKey(), 1,
            ((Course) playlistSpinner.getSelectedItem()).courseId, event.videoId)
        .enqueue(new TelleZoCallback<Integer>() {
          @Override public void onResponse(Call<ResultVA<Integer>> call2, Response<ResultVA<Integer>> response) {
          }

          @Override public void onFailure(Call<ResultVA<Integer>> call, Throwable t) {
          }
        });
  }

  /**
   * Static and holding the context only weakly, so a running task does not keep the fragment's
   * context alive; its result goes out over EventBus.
   */
  public static class SessionLoadTask extends LiveClassTask {

    public WeakReference<Context> contextRef;
    public boolean playOnComplete;

    public SessionLoadTask(Context context, boolean playOnComplete) {
      this.contextRef = new WeakReference<>(context);
      this.playOnComplete = playOnComplete;
    }

    /**
     * Returns null once the context has been collected.
     */
    @Override public Context getContext() {
      return contextRef.get();
    }

    /**
     * Posts the loaded topic with the inherited liveClass and this task's flag; playArchivedVideo
     * receives it.
     */
    @Override public void onPostExecute(Topic topLiveClass) {
      EventBus.getDefault().post(new LiveClassSessionEntry(topLiveClass, liveClass, playOnComplete));
    }
  }

  /**
   * Callbacks for loader 1: they build a VideoSessionsLoader from the arguments packed by
   * loadVideos and copy its result into the grid.
   */
  public class PlaylistLoaderCallbacks extends TelleZoErrorHandler<List<WatchRecord>> {
    @Override public Loader<Response<ResultVA<List<WatchRecord>>>> onCreateLoader(int id, Bundle args) {
      progressBar.setVisibility(View.VISIBLE);
      // The keys match those written in loadVideos; a missing key yields 0 or null.
      return new VideoSessionsLoader(requireContext(), args.getInt("arg_playlist_id"),
          args.getInt("arg_filter"),
          args.getString("arg_search_query"));
    }

    @Override public void onLoadFinished(Loader loader, Response response) {
      super.onLoadFinished(loader, response);

      progressBar.setVisibility(View.INVISIBLE);
      // success and data are read after the base handling runs; on failure the grid keeps its old
      // rows.
      if (success) {
        // Remove buttons appear only for a specific playlist, not for the all-sessions item at
        // position 0.
        sessionAdapter.removable = playlistSpinner.getSelectedItemPosition() > 0;
        // The list is refilled in place because the remove listeners delete from this same list
        // object through the adapter.
        sessionAdapter.sessions.clear();
        sessionAdapter.sessions.addAll(data);
        sessionAdapter.notifyDataSetChanged();
      }
    }

  }

  /**
   * Callbacks for loader 0: they load the playlists and rebuild the spinner with an all-sessions
   * item first.
   */
  public class PlaylistsLoaderCallbacks extends TelleZoErrorHandler<List<Course>> {
    @Override public Loader<Response<ResultVA<List<Course>>>> onCreateLoader(int id, Bundle args) {
      progressBar.setVisibility(View.VISIBLE);
      return new PlaylistsLoader(requireContext());
    }

    @Override public void onLoadFinished(Loader loader, Response response) {
      super.onLoadFinished(loader, response);

      progressBar.setVisibility(View.INVISIBLE);
      if (success) {
        // length includes the added all-sessions item. Example: 6 loaded playlists give length 7,
        // so entries 1 to 4 are replaced below and entries 5 and 6 stay; 3 playlists give length 4
        // and nothing is replaced.
        int length = data.size() + 1;
        ArrayList<Course> currentPlaylists = new ArrayList<>(length);
        currentPlaylists.add(new Course(0, getString(R.string.all), 0));
        currentPlaylists.addAll(data);

        // The first four loaded playlists are replaced by local entries with ids 1 to 4 and names
        // from string resources.
        if (length >= 5) {
          // first list items are default playlists
          currentPlaylists.set(1, new Course(1, getString(R.string.video_archive_watched), 0));
          currentPlaylists.set(2, new Course(2, getString(R.string.video_archive_unwatched), 0));
          currentPlaylists.set(3, new Course(3, getString(R.string.video_archive_favorite), 0));
          currentPlaylists.set(4, new Course(4, getString(R.string.video_archive_planned), 0));
        }

        // Clearing first keeps a reload from appending to the old entries.
        playlistAdapter.clear();
        playlistAdapter.addAll(currentPlaylists);
        playlistAdapter.notifyDataSetChanged();

        // The search box is hooked up only after a successful playlist load, so submits before
        // that do nothing.
        searchView.setOnQueryTextListener(TelleZoFragment.this);
      }
    }
  }
}
