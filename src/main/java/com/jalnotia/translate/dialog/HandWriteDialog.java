/*
 * Runs a handwriting keyboard. The pad records each stroke as ink, and when a finger lifts it asks
 * recognize to post all ink so far to the recognizer on a new thread. Replies come back on the
 * main looper, and only the one matching the newest request counter replaces the candidate row.
 * Tapping a candidate clears the pad and passes the word to the callback, while the three buttons
 * pass codes instead. setCallback must be called before any tap, since the handlers call it
 * directly.
 */
package com.jalnotia.translate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotia.translate.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Handwriting input: strokes drawn on a pad are sent to a recognizer and its candidates offered.
 */
public class HandWriteDialog extends Dialog {
    /**
     * Google's input tools handwriting service. It answers ["SUCCESS",[[id,[candidates],...]]].
     */
    private static final String RECOGNIZER_URL = "https://inputtools.google.com/request?ime=handwriting&app=translate&dbg=1&cs=1&oe=UTF-8";
    /**
     * Brings results from the worker thread back to the main thread, where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String languageCode;
    private Callback callback;
    private PadView pad;
    private LinearLayout layoutCandidates;
    /**
     * Counts the requests sent and the clears, so only the answer to the latest ink is shown.
     */
    private int requests;

    public HandWriteDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hand_write);
        pad = findViewById(R.id.pad_hand_write);
        // Each finished stroke triggers a new recognition of the whole ink, not only of the new
        // stroke.
        pad.onStroke = this::recognize;
        layoutCandidates = findViewById(R.id.layout_candidates);
        findViewById(R.id.btn_hand_backspace).setOnClickListener(v -> callback.onButtonClicked(1));
        findViewById(R.id.btn_hand_close).setOnClickListener(v -> callback.onButtonClicked(2));
        findViewById(R.id.btn_hand_space).setOnClickListener(v -> callback.onButtonClicked(3));
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Posts the pad's ink on a background thread. A failed request or an answer other than
     * SUCCESS empties the row.
     */
    private void recognize() {
        // The number is taken on the main thread before the worker starts, so the post-back can
        // compare it with the latest value.
        int request = ++requests;
        // Ink, size and language are copied here, so the worker does not read the pad or fields
        // while the user keeps drawing.
        String ink = pad.ink.toString();
        int width = pad.getWidth();
        int height = pad.getHeight();
        String language = languageCode;
        new Thread(() -> {
            List<String> candidates = new ArrayList<>();
            try {
                // The body becomes
                // {"options":"enable_pre_space","requests":[{"writing_guide":{width,height},"ink":[...],"language":...}]},
                // with width and height being the pad's size in pixels.
                JSONObject guide = new JSONObject().put("writing_area_width", width).put("writing_area_height", height);
                JSONObject ask = new JSONObject().put("writing_guide", guide).put("ink", new JSONArray(ink)).put("language", language);
                String body = new JSONObject().put("options", "enable_pre_space").put("requests", new JSONArray().put(ask)).toString();
                HttpURLConnection connection = (HttpURLConnection) new URL(RECOGNIZER_URL).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                JSONArray answer;
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter makes the scanner return the whole reply as one token.
                    answer = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                if ("SUCCESS".equals(answer.getString(0))) {
                    // In ["SUCCESS",[[id,[w1,w2],...]]], indexes 1, 0, then 1 pick the candidate
                    // list of the first request.
                    JSONArray words = answer.getJSONArray(1).getJSONArray(0).getJSONArray(1);
                    for (int i = 0; i < words.length(); i++) {
                        candidates.add(words.getString(i));
                    }
                }
            } catch (Exception ignored) {
                // no candidates
            }
            handler.post(() -> {
                // If the pad was cleared or another stroke was sent meanwhile, requests has moved
                // on and this stale answer is dropped.
                if (request == requests) {
                    showCandidates(candidates);
                }
            });
        }).start();
    }

    /**
     * A tap on a candidate hands it to the callback and clears the pad for the next word.
     */
    private void showCandidates(List<String> candidates) {
        layoutCandidates.removeAllViews();
        // This is 12 dp in pixels; at a density of 2 it gives 24 px of side padding.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (String candidate : candidates) {
            TextView item = new TextView(getContext());
            item.setText(candidate);
            item.setTextSize(20);
            item.setPadding(pad, 0, pad, 0);
            item.setOnClickListener(v -> {
                // Bumping the counter discards any answer still in flight for the ink being
                // cleared.
                requests++;
                this.pad.clear();
                layoutCandidates.removeAllViews();
                callback.onClickResults(candidate);
            });
            layoutCandidates.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public interface Callback {
        /**
         * 1 backspace, 2 close, 3 space.
         */
        void onButtonClicked(int buttonCode);

        void onClickResults(String s);
    }

    /**
     * The writing pad. It draws the strokes and keeps them as ink, [[xs, ys, ts], ...], with t in
     * milliseconds from the first point; onStroke runs when a stroke ends.
     */
    public static class PadView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private JSONArray ink = new JSONArray();
        private long start;
        private Runnable onStroke;

        public PadView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // The clock starts at the first point after a clear, so times count from the start
                // of the word, not of each stroke.
                if (ink.length() == 0) {
                    start = event.getEventTime();
                }
                // A new stroke is three empty lists for x, y and time, filled just below.
                ink.put(new JSONArray().put(new JSONArray()).put(new JSONArray()).put(new JSONArray()));
                path.moveTo(x, y);
            } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                path.lineTo(x, y);
            } else {
                // Other actions, such as cancel, are consumed but not recorded.
                return true;
            }
            // The down point is recorded here too, because ACTION_DOWN falls through to this step.
            JSONArray stroke = ink.optJSONArray(ink.length() - 1);
            stroke.optJSONArray(0).put(Math.round(x));
            stroke.optJSONArray(1).put(Math.round(y));
            stroke.optJSONArray(2).put(event.getEventTime() - start);
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                // onStroke is set by the dialog in onCreate, and it must be set before the first
                // stroke ends.
                onStroke.run();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            // A new array replaces the old one, so the next touch finds it empty and restarts the
            // clock.
            ink = new JSONArray();
            path.reset();
            invalidate();
        }
    }
}
