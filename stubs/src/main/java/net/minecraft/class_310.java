// Stand-in for the game client: player, world, HUD, crosshair target, open screen and a queue of tasks (the game is on no registry here).
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 field_1687;
    public final class_329 field_1705 = new class_329();
    public class_239 field_1765;
    public class_437 screen;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** The thread that starts the game is the client thread. */
    private final Thread thread = Thread.currentThread();
    private boolean runningTasks;

    public static class_310 method_1551() { return INSTANCE; }

    /** On the client thread, outside a queued task, runs the task at once; else queues it as method_18858 does. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread && !runningTasks) task.run();
        else method_18858(task);
    }

    /** Queues the task for the client thread, which runs it at the start of the next tick. */
    public void method_18858(Runnable task) { tasks.add(task); }

    public void runTasks() {
        runningTasks = true;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        runningTasks = false;
    }

    public void method_1507(class_437 next) {
        if (screen != null) System.out.println("[SCREEN] closed " + screen.title.getString());
        screen = next;
        if (next != null) {
            // The size is fixed at 320 by 240, where the game passes the window's scaled size and
            // calls removed() on the screen it closes.
            next.init(this, 320, 240);
            System.out.println("[SCREEN] opened " + next.title.getString());
        }
    }
}
