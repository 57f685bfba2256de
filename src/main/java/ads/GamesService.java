/*
 * Bridges the game engine to Google Play Games v2 for sign-in, leaderboards, achievements and
 * saved-game snapshots. configure() must run first: it parses a JSON config into name-to-id maps
 * and, when an activity exists, creates the clients that the other methods check for null before
 * acting. Requests are asynchronous Play Games tasks whose listeners turn results into
 * CommonFunction callbacks, each sent only while getGamePlayCallback() returns true. The fields
 * signedIn, playerId and rankStale carry state between those listeners, and rankStale forces a
 * fresh leaderboard fetch after a score is submitted.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class GamesService
{
    /**
     * Config entry for one leaderboard. Only the Play Games id is kept, keyed by the game's own
     * name in leaderboards.
     */
    private static class LeaderboardInfo
    {
        @SerializedName("id")
        public String leaderboardId;
    }

    /**
     * Config entry for one achievement, keyed by the game's name in achievements.
     * deserializeAchievement requires both fields.
     */
    private static class AchievementInfo
    {
        @SerializedName("id")
        public String achievementId;

        @SerializedName("incremental")
        public Boolean incremental;
    }

    private static GamesService instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once by configure(), which then ignores every later call, even when no activity was
     * available and the clients stayed null.
     */
    private boolean initialized = false;
    private boolean debugEnabled = false;
    private boolean autoConnectEnabled = false;
    private boolean notificationsEnabled = false;
    private boolean signedIn = false;

    /**
     * Raw maps filled from the config JSON. Lookups cast the values to LeaderboardInfo or
     * AchievementInfo, and an unknown name yields null.
     */
    private Map leaderboards = new HashMap();
    private Map achievements = new HashMap();

    private GamesSignInClient signInClient = null;
    private LeaderboardsClient leaderboardsClient = null;
    private AchievementsClient achievementsClient = null;
    private SnapshotsClient snapshotsClient = null;

    /**
     * Empty while signed out, and also between a successful sign-in and the asynchronous player
     * load that fills it.
     */
    private String playerId = "";
    /**
     * Passed as the forceReload argument of loadPlayerCenteredScores. It starts true, becomes true
     * again after each score submission, and becomes false after a non-empty rank or score load,
     * so the first query after a change bypasses the Play Games cache.
     */
    private boolean rankStale = true;

    public String getPlayerId()
    {
        return playerId;
    }

    private LeaderboardInfo findLeaderboard(String name)
    {
        return (LeaderboardInfo)leaderboards.get(name);
    }

    /**
     * Reads only "id". A missing "id" field fails on the getAsString() call instead of producing a null id.
     */
    private static LeaderboardInfo deserializeLeaderboard(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        LeaderboardInfo info = new LeaderboardInfo();
        info.leaderboardId = jsonObject.get("id").getAsString();

        return info;
    }

    /**
     * Unlike the leaderboard reader, this one needs both "id" and "incremental"; a missing field
     * throws while configure() parses the map.
     */
    private static AchievementInfo deserializeAchievement(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        AchievementInfo info = new AchievementInfo();
        info.achievementId = jsonObject.get("id").getAsString();
        info.incremental = jsonObject.get("incremental").getAsBoolean();

        return info;
    }

    private void onPlayerLoaded(Task<Player> task) {

        // A failed player load leaves the id empty.
        if (task.isSuccessful()) {
            playerId = task.getResult().getPlayerId();
        }
    }

    /**
     * Runs for both the silent isAuthenticated() check in configure() and the interactive
     * signIn(). Success marks the player signed in and then requests the current player, so that
     * onPlayerLoaded can set the id. A failed task or an unauthenticated result clears both
     * values.
     */
    private void onAuthenticated(Activity activity, Task<AuthenticationResult> task) {
        boolean isAuthenticated =
                (task.isSuccessful() && task.getResult().isAuthenticated());

        if (isAuthenticated) {
            signedIn = true;
            PlayersClient provider = PlayGames.getPlayersClient(activity);
            provider.getCurrentPlayer().addOnCompleteListener((new OnCompleteListener<Player>() {
                @Override
                public void onComplete(@NonNull Task<Player> playerTask) {
                    onPlayerLoaded(playerTask);
                }
            }));

        } else {
            signedIn = false;
            playerId = "";
        }
    }

    /**
     * Failure for one snapshot of a list load. It is reported under the name passed to
     * loadSnapshot, which is empty on that path, not under the snapshot's own name.
     */
    private static void onAllSnapshotOpenFailed(String name, Exception e) {

        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            // The exception's hash code is passed as the numeric error code, here and in the other
            // snapshot failure handlers.
            CommonFunction.onGamePlayDataLoadFailed(name, e.hashCode(), e.getMessage());
        }
    }

    /**
     * Handles each snapshot opened by openAllSnapshots. A null data part, which includes an
     * unresolved conflict, is reported as "Data not found." with code 0. Otherwise the whole
     * contents are read and reported under the snapshot's unique name, with the device name and
     * last-modified time from its metadata.
     */
    private static void onSnapshotOpenedForList(String name, SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict)
    {
        Snapshot snapshot = dataOrConflict.getData();
        if (snapshot == null) {
            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayDataLoadFailed(name, 0, "Data not found.");
            }
        } else {
            try {
                byte[] bytes = snapshot.getSnapshotContents().readFully();
                if (CommonFunction.getInstance().getGamePlayCallback())
                {

                    CommonFunction.onGamePlayDataLoaded(
                            snapshot.getMetadata().getUniqueName(),
                            snapshot.getMetadata().getDeviceName(),
                            snapshot.getMetadata().getLastModifiedTimestamp(),
                            bytes, bytes.length);
                }
            } catch (IOException e) {
                if (CommonFunction.getInstance().getGamePlayCallback())
                {
                    CommonFunction.onGamePlayDataLoadFailed(name, e.hashCode(), e.getMessage());
                }
            }
            // Only read, so the opened snapshot is closed unchanged.
            getInstance().snapshotsClient.discardAndClose(snapshot);
        }
    }

    /**
     * Second step of loading every saved game. Given the metadata list from snapshotsClient.load,
     * it opens each snapshot by unique name with the given conflict policy. The opens run
     * independently, so the game gets one loaded or failed callback per snapshot, in whatever
     * order they finish. A null or empty buffer produces no callback at all.
     */
    private void openAllSnapshots(int policy, String name, AnnotatedData<SnapshotMetadataBuffer> snapshotsAnno) {
        // Handle successful retrieval of snapshots.
        SnapshotMetadataBuffer snapshotMetadataBuffer = snapshotsAnno.get();
        if (snapshotMetadataBuffer != null) {
            // Iterate through the snapshot metadata and open each snapshot for reading.
            for (SnapshotMetadata snapshotMetadata : snapshotMetadataBuffer) {
                snapshotsClient.open(snapshotMetadata.getUniqueName(), true, policy)
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e)
                            {
                                onAllSnapshotOpenFailed(name, e);
                            }
                        })
                        .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>()
                        {
                            @Override
                            public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> snapshotOrConflict)
                            {
                                onSnapshotOpenedForList(name, snapshotOrConflict);
                            }
                        });
            }
        }

    }


    /**
     * Fails the whole list load, so no per-snapshot callbacks follow; the reported name is the
     * empty one from loadSnapshot.
     */
    private static void onSnapshotListLoadFailed(String name, Exception e) {

        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayDataLoadFailed(name, e.hashCode(), e.getMessage());
        }
    }

    /**
     * Same handling as onSnapshotOpenedForList, used when loadSnapshot opens a single named
     * snapshot.
     */
    private static void onSnapshotOpened(String name, SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict)
    {

        Snapshot snapshot = dataOrConflict.getData();
        if (snapshot == null) {
            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayDataLoadFailed(name, 0, "Data not found.");
            }
        } else {
            try {
                byte[] bytes = snapshot.getSnapshotContents().readFully();
                if (CommonFunction.getInstance().getGamePlayCallback())
                {
                    CommonFunction.onGamePlayDataLoaded(
                            snapshot.getMetadata().getUniqueName(),
                            snapshot.getMetadata().getDeviceName(),
                            snapshot.getMetadata().getLastModifiedTimestamp(),
                            bytes, bytes.length);
                }
            } catch (IOException e) {
                if (CommonFunction.getInstance().getGamePlayCallback())
                {
                    CommonFunction.onGamePlayDataLoadFailed(name, e.hashCode(), e.getMessage());
                }
            }
            // Only read, so the opened snapshot is closed unchanged.
            getInstance().snapshotsClient.discardAndClose(snapshot);
        }

    }

    private static void onSnapshotOpenFailed(String name, Exception e) {

        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayDataLoadFailed(name, e.hashCode(), e.getMessage());
        }
    }

    /**
     * The query asks for one player-centered entry, so the first score in the page is the player's
     * own, and its rank is reported. A null or empty page is reported as a retrieve failure with
     * code 0.
     */
    private void onRankLoaded(String name, @NonNull AnnotatedData<LeaderboardsClient.LeaderboardScores> scoreAnnotatedData) {

        LeaderboardsClient.LeaderboardScores scores = scoreAnnotatedData.get();
        if (scores != null && scores.getScores().getCount() >= 1) {
            rankStale = false;
            LeaderboardScore score = scores.getScores().get(0);

            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayRankRetrieved(name, score.getRank());
            }
        } else {
            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayRankRetrieveFailed(name, 0, "No scores.");
            }
        }
    }

    /**
     * Always reports code 0, unlike the snapshot failures, which pass the exception's hash code.
     */
    private static void onRankLoadFailed(String name, Exception e) {

        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayRankRetrieveFailed(name, 0, e.getMessage());
        }
    }

    private static void onScoreLoadFailed(String name, int timespan, int collection, Exception e) {

        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayScoreRetrieveFailed(name, timespan,  collection, 0, e.getMessage());
        }
    }

    /**
     * An empty result is reported through the score-failure callback.
     */
    private void onScoreLoaded(String name, int timespan, int collection, @NonNull AnnotatedData<LeaderboardsClient.LeaderboardScores> scoreAnnotatedData) {

        LeaderboardsClient.LeaderboardScores scores = scoreAnnotatedData.get();
        if (scores != null && scores.getScores().getCount() >= 1) {
            // A successful read also clears rankStale, so a following rank query may be served
            // from the cache.
            rankStale = false;
            LeaderboardScore score = scores.getScores().get(0);

            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                // Only the raw score of the first entry is reported. The caller's timespan and
                // collection arguments are echoed back as given, not the mapped Play Games values.
                CommonFunction.onGamePlayScoreRetrieved(name, timespan, collection, score.getRawScore());
            }

        } else {
            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayScoreRetrieveFailed(name, timespan, collection, 0, "No scores.");
            }
        }
    }


    private static void onSnapshotSaved(String name, SnapshotMetadata snapshotMetadata)
    {
        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayDataSaved(name);
        }
    }


    private static void onSnapshotSaveFailed(String name, Exception e)
    {
        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayDataSaveFailed(name, e.hashCode(), e.getMessage());
        }
    }

    /**
     * Writes data into the snapshot opened by saveSnapshot. When the open still reports a
     * conflict, the snapshot from conflict.getSnapshot() is taken and overwritten with data;
     * otherwise the opened snapshot is used. The commit uses an empty metadata change, so the
     * snapshot's existing metadata is left as it was.
     */
    private void writeSnapshot(String name, byte[] data, SnapshotsClient.DataOrConflict<Snapshot> snapshotOrConflict) {
        Snapshot snapshot = null;

        if (snapshotOrConflict.isConflict()) {
            SnapshotsClient.SnapshotConflict conflict = snapshotOrConflict.getConflict();

            if (conflict != null)
            {
                snapshot = conflict.getSnapshot();
            }
        } else {
            snapshot = snapshotOrConflict.getData();
        }

        // Handle conflicts and failures...
        if (snapshot == null)
        {
            // A write that cannot get a snapshot is reported as a save failure.
            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayDataSaveFailed(name, 0, "Data not found.");
            }
            return;
        }

        // Write to snapshot
        snapshot.getSnapshotContents().writeBytes(data);

        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();
        // Success and failure of the commit each produce exactly one save callback for name.
        snapshotsClient.commitAndClose(snapshot, metadataChange).addOnSuccessListener(new OnSuccessListener<SnapshotMetadata>() {
            @Override
            public void onSuccess(SnapshotMetadata snapshotMetadata) {
                onSnapshotSaved(name, snapshotMetadata);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                onSnapshotSaveFailed(name, e);
            }
        });
    }



    /**
     * Opening for write failed, so no data was written. It is reported as a save failure with the
     * exception's hash code as the code.
     */
    private static void onSnapshotWriteOpenFailed(String id, Exception e) {
        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayDataSaveFailed(id, e.hashCode(), e.getMessage());
        }
    }

    private static void startAchievementsActivity(Activity activity, Intent intent) {
        // The achievements screen uses request code 9003, and both leaderboard screens use 9004,
        // so only the achievements result can be told apart by its code.
        int RC_ACHIEVEMENTS_UI = 9003;

        activity.startActivityForResult(intent, RC_ACHIEVEMENTS_UI);
    }

    private static void startLeaderboardActivity(Activity activity, Intent intent) {
        int RC_LEADERBOARD_UI = 9004;

        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
    }

    /**
     * Uses the same request code as startLeaderboardActivity, so results from the
     * single-leaderboard and all-leaderboards screens cannot be told apart by code.
     */
    private static void startAllLeaderboardsActivity(Activity activity, Intent intent) {

        int RC_LEADERBOARD_UI = 9004;

        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
    }

    private static void onAchievementUnlocked(String name, Void param) {
        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayProgressCompleted(name);
        }
    }

    /**
     * The reported value is the floored percentage that was sent as the step count; the Boolean
     * from Play Games is not passed on.
     */
    private static void onAchievementStepsSubmitted(String name, int percentage, Boolean param) {

        if (CommonFunction.getInstance().getGamePlayCallback())
        {
            CommonFunction.onGamePlayProgressSubmitted(name, percentage);
        }
    }

    /**
     * Sets rankStale so the next rank or score query forces a reload. It then reports the score
     * together with whether it is a new best for the all-time, weekly and daily spans, in that
     * order.
     */
    private void onScoreSubmitted(String name, long score, ScoreSubmissionData scores) {

        rankStale = true;

        if (CommonFunction.getInstance().getGamePlayCallback())
        {

            CommonFunction.onGamePlayScoreSubmitted(name,
                    score, scores.getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME).newBest,
                                scores.getScoreResult(LeaderboardVariant.TIME_SPAN_WEEKLY).newBest,
                                        scores.getScoreResult(LeaderboardVariant.TIME_SPAN_DAILY).newBest);
        }
    }

    private AchievementInfo findAchievement(String name)
    {
        return (AchievementInfo)achievements.get(name);
    }

    /**
     * Lazily created singleton. The method is synchronized so that concurrent first calls share
     * one instance.
     */
    public static synchronized GamesService getInstance()
    {
        if (instance == null)
        {
            instance = new GamesService();
        }

        return instance;
    }

    /**
     * Expects top-level booleans "debug", "autoconnect" and "notification", plus objects
     * "leaderboards" and "achievements" that map each game name to an entry with "id" (and
     * "incremental" for achievements). A missing top-level boolean throws before the maps are
     * read, leaving initialized false, so configure can be called again.
     */
    public synchronized void configure(String jsonData)
    {
        if (initialized)
        {
            return;
        }

        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = gson.fromJson(jsonData, JsonObject.class);

        // Manually extract boolean values from the JSON object
        debugEnabled = jsonObject.get("debug").getAsBoolean();
        autoConnectEnabled = jsonObject.get("autoconnect").getAsBoolean();
        notificationsEnabled = jsonObject.get("notification").getAsBoolean();

        // Each map gets its own Gson with a type adapter for its entry class, so the entries are
        // decoded through deserializeLeaderboard or deserializeAchievement.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LeaderboardInfo.class, (JsonDeserializer) (json, typeOfT, context) -> deserializeLeaderboard(json, typeOfT, context));
        gson = gsonBuilder.create();
        jsonObject = gson.fromJson(jsonData, JsonObject.class);
        Type lbType = new TypeToken<Map<String, LeaderboardInfo>>(){}.getType();
        leaderboards = gson.fromJson(jsonObject.get("leaderboards"), lbType);

        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AchievementInfo.class, (JsonDeserializer) (json, typeOfT, context) -> deserializeAchievement(json, typeOfT, context));
        gson = gsonBuilder.create();
        jsonObject = gson.fromJson(jsonData, JsonObject.class);
        Type achType = new TypeToken<Map<String, AchievementInfo>>(){}.getType();
        achievements = gson.fromJson(jsonObject.get("achievements"), achType);

        // The SDK is initialized with the application context before any client is requested.
        PlayGamesSdk.initialize(SmartApplication.getInstance());

        Activity activity = SmartApplication.getInstance().getActivity();
        // The clients are bound to the current activity. Without one, all client fields stay null,
        // and every later call that needs a client returns early.
        if (null != activity) {
            signInClient = PlayGames.getGamesSignInClient(activity);
            signInClient.isAuthenticated().addOnCompleteListener((new OnCompleteListener<AuthenticationResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthenticationResult> task) {
                    onAuthenticated(activity, task);
                }
            }));

            leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
            achievementsClient = PlayGames.getAchievementsClient(activity);
            snapshotsClient= PlayGames.getSnapshotsClient(activity);
        }

        initialized = true;
    }

    public Boolean isSignedIn()
    {
        return signedIn;
    }

    /**
     * An empty name loads the whole snapshot list and then opens each entry; any other name opens
     * that one snapshot, creating it if it is absent. Both paths use conflict policy value 3, as
     * saveSnapshot does, and report through the data-loaded or data-load-failed callbacks. Nothing
     * is reported when configure() created no snapshot client.
     */
    public void loadSnapshot(String name)
    {
        if (null == snapshotsClient)
        {
            return;
        }

        if (name.isEmpty())
        {
            // Passing true forces the list to be reloaded instead of read from the local cache.
            snapshotsClient.load(true).addOnSuccessListener(new OnSuccessListener<AnnotatedData<SnapshotMetadataBuffer>>() {
                @Override
                public void onSuccess(AnnotatedData<SnapshotMetadataBuffer> snapshots)
                {
                    openAllSnapshots(3, name, snapshots);
                }
            }).addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(@NonNull Exception e) {
                    onSnapshotListLoadFailed(name, e);
                }
            });
        } else
        {
            snapshotsClient.open(name, true, 3)
                    .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>()
                    {
                        @Override
                        public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> snapshotOrConflict)
                        {
                            onSnapshotOpened(name, snapshotOrConflict);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener()
                    {
                        @Override
                        public void onFailure(@NonNull Exception e)
                        {
                            onSnapshotOpenFailed(name, e);
                        }
                    });
        }
    }

    public void onResume()
    {

    }

    /**
     * Reports the player's all-time public rank on a configured leaderboard. An unknown name fails
     * at once with "Leaderboard not found."; without a leaderboards client, nothing is reported.
     */
    public void loadLeaderboardRank(final String name)
    {
        if (null == leaderboardsClient)
        {
            return;
        }

        LeaderboardInfo info = findLeaderboard(name);
        if (null == info)
        {
            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayRankRetrieveFailed(name, 0, "Leaderboard not found.");
            }

            return;
        }

        leaderboardsClient.loadPlayerCenteredScores(info.leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 1, rankStale).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>()
        {
            @Override
            public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData)
            {
                onRankLoaded(name, annotatedData);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                onRankLoadFailed(name, e);
            }
        });
    }


    /**
     * Unlike the other loaders, both a missing client and an unknown name are reported as a
     * failure, with the message "Null.".
     */
    public void loadLeaderboardScore(final String name, int timespan, int collection, Boolean ready, int size)
    {
        final LeaderboardInfo info = findLeaderboard(name);
        if (null == leaderboardsClient || null == info)
        {

            if (CommonFunction.getInstance().getGamePlayCallback())
            {
                CommonFunction.onGamePlayScoreRetrieveFailed(name, timespan,  collection, 0, "Null.");
            }
            return;
        }

        // The collection argument selects the time span, the timespan argument selects the collection.
        int leaderboardSpan = 0;

        switch (collection)
        {
            case 0:
            {
                leaderboardSpan = LeaderboardVariant.TIME_SPAN_DAILY;
                break;
            }
            case 1:
            {
                leaderboardSpan = LeaderboardVariant.TIME_SPAN_WEEKLY;
                break;
            }
            default:
            {
                leaderboardSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
                break;
            }
        }

        int leaderboardCollection = 0;

        // Example: collection 1 and timespan 1 query the weekly friends board, while collection 2
        // and timespan 0 query the all-time public board.
        switch (timespan)
        {
            case 1:
            {
                leaderboardCollection = LeaderboardVariant.COLLECTION_FRIENDS;
                break;
            }
            default:
            {
                leaderboardCollection = LeaderboardVariant.COLLECTION_PUBLIC;
                break;
            }
        }


        // A request is sent only when ready is true and size is 1, and it fetches the player's own
        // entry. Any other combination returns without a request or a callback. A null ready
        // throws when it is unboxed.
        if (ready && size == 1)
        {
            leaderboardsClient.loadPlayerCenteredScores(info.leaderboardId,
                            leaderboardSpan, leaderboardCollection,
                    1, rankStale)
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData)
                        {
                            onScoreLoaded(name, timespan, collection, annotatedData);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e)
                        {
                            onScoreLoadFailed(name, timespan, collection, e);
                        }
                    });
        }
    }


    /**
     * Opens or creates the named snapshot and hands it to writeSnapshot. The callback then comes
     * from writeSnapshot or onSnapshotWriteOpenFailed. Without a snapshot client, nothing is
     * reported.
     */
    public void saveSnapshot(final String name, byte[] data)
    {
        if (null == snapshotsClient)
        {
            return;
        }

        // As on the load path, conflict policy 3 (most recently modified) resolves conflicts on open.
        snapshotsClient.open(name, true, 3).addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>()
        {
            @Override
            public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> snapshotOrConflict)
            {
                writeSnapshot(name, data, snapshotOrConflict);
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                onSnapshotWriteOpenFailed(name, e);
            }
        });
    }

    /**
     * Opens the Play Games achievements screen. If the intent request fails, nothing happens and
     * nothing is reported.
     */
    public void showAchievements()
    {
        if (null == achievementsClient)
        {
            return;
        }

        final Activity activity = SmartApplication.getInstance().getActivity();
        if (null == activity)
        {
            return;
        }

        achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startAchievementsActivity(activity, intent);
            }
        });
    }

    /**
     * Shows one configured leaderboard. Unknown names and a missing activity are ignored without a
     * callback.
     */
    public void showLeaderboard(String name)
    {
        if (null == leaderboardsClient)
        {
            return;
        }

        LeaderboardInfo info = findLeaderboard(name);
        if (null == info)
        {
            return;
        }


        Activity activity = SmartApplication.getInstance().getActivity();

        if (null == activity)
        {
            return;
        }


        // A new client is taken from the current activity, so the stored leaderboardsClient only
        // serves as the check that configure() ran with an activity.
        LeaderboardsClient provider = PlayGames.getLeaderboardsClient(activity);
        provider.getLeaderboardIntent(info.leaderboardId).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startLeaderboardActivity(activity, intent);
            }
        });
    }

    public void showAllLeaderboards()
    {
        if (null == leaderboardsClient)
        {
            return;
        }

        final Activity activity = SmartApplication.getInstance().getActivity();
        if (null == activity)
        {
            return;
        }

        leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startAllLeaderboardsActivity(activity, intent);
            }
        });
    }

    /**
     * Interactive sign-in. Its result goes through the same onAuthenticated handling as the silent
     * check, using whichever activity is current when the task completes.
     */
    public void signIn()
    {
        if (null == signInClient)
        {
            return;
        }

        signInClient.signIn().addOnCompleteListener((new OnCompleteListener<AuthenticationResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthenticationResult> task) {
                onAuthenticated(SmartApplication.getInstance().getActivity(), task);
            }
        }));
    }

    /**
     * Play Games v2 has no sign-out, so this only clears this class's own signed-in state and
     * player id. The Play Games account stays signed in, and a later signIn() sets them again.
     */
    public void signOut()
    {
        signedIn = false;
        playerId = "";
    }

    public void onPause()
    {

    }

    /**
     * Maps a percentage to Play Games: floored values of 100 or more unlock the achievement, 1 to
     * 99 set the step count to that value, and 0 or below sends nothing. For example, 42.9 sets 42
     * steps, 99.99 sets 99, 100.0 unlocks, and 0.7 floors to 0 and sends nothing. Only successes
     * are reported.
     */
    public void setAchievementProgress(final String name, double percentage)
    {
        AchievementInfo info = findAchievement(name);

        if (null == achievementsClient || null == info)
        {
            return;
        }

        int pct = (int)Math.floor(percentage);

        if (pct >= 100)
        {
            achievementsClient.unlockImmediate(info.achievementId).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    onAchievementUnlocked(name, result);
                }
            });
        } else {
            if (pct > 0)
            {
                achievementsClient.setStepsImmediate(info.achievementId, pct)
                        .addOnSuccessListener(new OnSuccessListener<Boolean>()
                        {
                            @Override
                            public void onSuccess(Boolean result)
                            {
                                onAchievementStepsSubmitted(name, pct, result);
                            }
                        });
            }
        }
    }


    /**
     * Play Games v2 gives the game no way to reset achievements (only testers can, outside the
     * game), so this does nothing and onGamePlayProgressReset is never sent.
     */
    public void resetAchievements()
    {

    }

    /**
     * Submits to the configured leaderboard with a client taken from the current activity. An
     * unknown name, a missing activity or a failed submission produces no callback.
     */
    public void submitScore(final String name, final long score)
    {
        if (null == leaderboardsClient)
        {
            return;
        }

        LeaderboardInfo info = findLeaderboard(name);
        if (null == info)
        {
            return;
        }


        Activity activity = SmartApplication.getInstance().getActivity();

        if (null == activity)
        {
            return;
        }


        LeaderboardsClient provider = PlayGames.getLeaderboardsClient(activity);
        provider.submitScoreImmediate(info.leaderboardId, score)
                .addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                    @Override
                    public void onSuccess(ScoreSubmissionData scoreSubmissionData)   {
                        onScoreSubmitted(name, score, scoreSubmissionData);
                    }
                });
    }

}
