package server;

import org.junit.rules.ExternalResource;

import java.io.File;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the stand-in server on a free loopback port for each test, with the app pointed at it and
 * the app's io work run in the calling thread.
 */
public class StandInServer extends ExternalResource {
    private EmojiServer server;

    @Override
    protected void before() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        start(new File("stubs/server/data"));
    }

    /** Serves another data folder from now on. */
    public void start(File data) throws Exception {
        if (server != null) server.stop();
        server = new EmojiServer(data, 0);
        System.setProperty("emoji.server", server.address());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("emoji.server");
        RxJavaPlugins.reset();
    }
}
