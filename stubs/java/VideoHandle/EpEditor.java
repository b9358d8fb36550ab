// Stand-in for EpMedia's EpEditor (not served from Maven Central). EpMedia edits video with a
// bundled native ffmpeg, which is not available here; mergeByLc joins the videos with the served MP4
// library mp4parser instead: on a worker thread it appends each kind of track (video, sound, ...) of
// the files in order into one movie at the output path, without re-encoding, then reports onSuccess
// to the listener on the main thread, or onFailure (and leaves no output) when a file is missing, is
// not an MP4 movie, or their tracks cannot be joined.
package VideoHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EpEditor {

    private static final String TAG = "EpEditor";

    /** Where an edit writes its result. */
    public static class OutputOption {
        private final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public String getOutPath() {
            return outPath;
        }
    }

    private final Context context;

    public EpEditor(Context context) {
        this.context = context;
    }

    /** Joins the videos, in order, into the output file; the listener hears how it ended. */
    public void mergeByLc(final List<EpVideo> videos, final OutputOption outputOption, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean merged = merge(videos, outputOption == null ? null : outputOption.getOutPath());
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (merged) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }, "ep-merge").start();
    }

    private static boolean merge(List<EpVideo> videos, String outPath) {
        if (videos == null || videos.isEmpty() || outPath == null) {
            return false;
        }
        List<FileDataSourceImpl> files = new ArrayList<>();
        try {
            // the tracks of each kind (handler), in the order of the videos
            Map<String, List<Track>> tracks = new LinkedHashMap<>();
            for (EpVideo video : videos) {
                if (!boxesFit(video.getVideoPath())) {
                    throw new IOException(video.getVideoPath() + " is not an MP4 movie");
                }
                FileDataSourceImpl file = new FileDataSourceImpl(video.getVideoPath());
                files.add(file);
                for (Track track : MovieCreator.build(file).getTracks()) {
                    if (!tracks.containsKey(track.getHandler())) {
                        tracks.put(track.getHandler(), new ArrayList<Track>());
                    }
                    tracks.get(track.getHandler()).add(track);
                }
            }
            Movie movie = new Movie();
            for (List<Track> kind : tracks.values()) {
                movie.addTrack(new AppendTrack(kind.toArray(new Track[0])));
            }
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            } finally {
                out.close();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "video merge into " + outPath + " failed", e);
            new File(outPath).delete();
            return false;
        } finally {
            for (FileDataSourceImpl file : files) {
                try {
                    file.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * Whether the file is a row of boxes that each fit in it, as an MP4 is: the reader takes a box's
     * size from any four bytes and would wait for, or claim memory for, a box that the file lacks.
     */
    private static boolean boxesFit(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            long at = 0;
            long length = file.length();
            while (at + 8 <= length) {
                file.seek(at);
                long size = file.readInt() & 0xFFFFFFFFL;
                file.readInt();
                if (size == 1) {
                    size = file.readLong();
                } else if (size == 0) {
                    size = length - at;
                }
                if (size < 8 || size > length - at) {
                    return false;
                }
                at += size;
            }
            return at == length;
        } finally {
            file.close();
        }
    }
}
