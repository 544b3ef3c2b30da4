package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.RoomSQLiteQuery;

import com.selmetec.dls.AppDatabase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloads screen's Room store: the write tasks and the queries MyDownloadsActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final AppDatabase database = AppDatabase.Companion.getInstance(context);

  /** Room refuses the main thread, so each step runs on a worker like the app's AsyncTasks. */
  private static <T> T inBackground(java.util.concurrent.Callable<T> step) throws Exception {
    java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
    try {
      return worker.submit(step).get();
    } finally {
      worker.shutdown();
    }
  }

  private static void write(OfflineVideoWriteTask task, int code) throws Exception {
    inBackground(() -> task.doInBackground(new Integer[]{code}));
  }

  private static void write(DownloadingVideoWriteTask task, int code) throws Exception {
    inBackground(() -> task.doInBackground(new Integer[]{code}));
  }

  private List<OfflineVideo> offlineVideos() throws Exception {
    OfflineVideosDaoImpl dao = (OfflineVideosDaoImpl) database.offlineVideosDao();
    return (List<OfflineVideo>) inBackground(new OfflineVideosQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM offline_videos", 0)));
  }

  private DownloadingVideo downloadingVideo() throws Exception {
    DownloadingVideoDaoImpl dao = (DownloadingVideoDaoImpl) database.downloadingVideoDao();
    return (DownloadingVideo) inBackground(new DownloadingVideoQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM downloading_video", 0)));
  }

  @Test
  public void aFinishedDownloadIsStoredReplacedByUriAndDeleted() throws Exception {
    OfflineVideo video = new OfflineVideo("https://cdn.example/lecture1.mp4", "Lecture 1");
    write(new OfflineVideoWriteTask(database.offlineVideosDao(), video), 100);
    write(new OfflineVideoWriteTask(database.offlineVideosDao(), new OfflineVideo(video.uri, "Lecture 1 (new)")), 100);
    assertEquals(Collections.singletonList(new OfflineVideo(video.uri, "Lecture 1 (new)")), offlineVideos());

    // deletion matches the uri alone; other codes change nothing
    write(new OfflineVideoWriteTask(database.offlineVideosDao(), new OfflineVideo(video.uri, "other")), 7);
    assertEquals(1, offlineVideos().size());
    write(new OfflineVideoWriteTask(database.offlineVideosDao(), new OfflineVideo(video.uri, "other")), 101);
    assertEquals(0, offlineVideos().size());
  }

  @Test
  public void theDownloadInProgressIsReadBackUntilRemoved() throws Exception {
    assertNull(downloadingVideo());
    DownloadingVideo video = new DownloadingVideo("https://cdn.example/lecture2.mp4", "Lecture 2", 40, 1);
    write(new DownloadingVideoWriteTask(database.downloadingVideoDao(), video), 100);
    assertEquals(video, downloadingVideo());

    write(new DownloadingVideoWriteTask(database.downloadingVideoDao(), new DownloadingVideo(video.uri, "", 0, 0, 12)), 101);
    assertNull(downloadingVideo());
  }
}
