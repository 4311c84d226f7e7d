/*
 * Reports which heartbeats are due for a tag by asking a storage object, created on first use,
 * with the current time. component() registers the class with the Firebase component system and
 * declares a required Context and a set of HeartBeatRegistrant instances. Its factory passes both
 * to the private constructor. That constructor wraps storage creation in a Lazy, builds a
 * one-thread executor, and hands both to the package-private constructor, which only stores its
 * arguments.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatController implements HeartBeatInfo {
    /**
     * Gives every executor thread the same fixed name through the static newThread helper.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            return HeartBeatController.newThread(runnable);
        }
    };
    private final Executor executor;
    private final Set<HeartBeatRegistrant> registrants;
    private Provider<HeartBeatStorage> storageProvider;

    private HeartBeatController(final Context applicationContext, final Set<HeartBeatRegistrant> set) {
        // With zero core threads, a maximum of one and an unbounded queue, tasks run one at a time
        // on at most one thread, and that thread ends after 30 idle seconds.
        this((Provider<HeartBeatStorage>) new Lazy(() -> HeartBeatController.createStorage(applicationContext)), set, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatController.THREAD_FACTORY));
    }

    public static Component<HeartBeatInfo> component() {
        return Component.builder(HeartBeatInfo.class).add(Dependency.required(Context.class)).add(Dependency.setOf(HeartBeatRegistrant.class)).factory(componentContainer -> HeartBeatController.create(componentContainer)).build();
    }

    private static HeartBeatInfo create(ComponentContainer componentContainer) {
        return new HeartBeatController((Context) componentContainer.get(Context.class), componentContainer.setOf(HeartBeatRegistrant.class));
    }

    private static HeartBeatStorage createStorage(Context context) {
        return HeartBeatStorage.getInstance(context);
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public HeartBeatInfo.HeartBeatResult checkHeartBeat(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both checks share one timestamp, so they judge the same instant.
        boolean d10 = this.storageProvider.get().shouldSendSdkHeartBeat(str, currentTimeMillis);
        boolean c = this.storageProvider.get().shouldSendGlobalHeartBeat(currentTimeMillis);
        // For example, when the SDK check and the global check are both due, the result is
        // COMBINED (code 3). Global alone gives GLOBAL, SDK alone gives SDK, and neither gives
        // NONE.
        if (d10 && c) {
            return HeartBeatInfo.HeartBeatResult.COMBINED;
        }
        if (c) {
            return HeartBeatInfo.HeartBeatResult.GLOBAL;
        }
        return d10 ? HeartBeatInfo.HeartBeatResult.SDK : HeartBeatInfo.HeartBeatResult.NONE;
    }

    HeartBeatController(final Provider<HeartBeatStorage> provider2, Set<HeartBeatRegistrant> set, Executor executor) {
        this.storageProvider = provider2;
        this.registrants = set;
        this.executor = executor;
    }
}
