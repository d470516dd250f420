package br.com.lanbemex.fx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

/**
 * Runs test code on the FX thread, started once, and waits for it.
 */
public final class FXThread {
	static {
		// startup throws IllegalStateException when the toolkit is already running, e.g. when an
		// earlier test class started it.
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException e) {
			// já iniciado
		}
		// Fechar a janela de um teste não encerra o toolkit.
		Platform.setImplicitExit(false);
	}

	/**
	 * Runs the code on the FX thread and waits at most 10 seconds. Never call this from the FX
	 * thread: the queued code could not run until the wait times out. A failed assertion is
	 * rethrown as it is. Any other throw or a timeout becomes an AssertionError.
	 */
	public static <T> T call(Callable<T> callable) {
		CompletableFuture<T> future = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				future.complete(callable.call());
			} catch (Throwable t) {
				future.completeExceptionally(t);
			}
		});
		try {
			return future.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof AssertionError)
				throw (AssertionError) e.getCause();
			throw new AssertionError(e.getCause());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void run(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	/**
	 * Waits for the work the controls left to Platform.runLater, and for the work that it defers
	 * in turn.
	 */
	public static void waitFx() {
		// Each round runs after everything queued before it. Three rounds therefore also cover
		// work deferred twice more.
		for (int i = 0; i < 3; i++)
			run(() -> {});
	}

	/**
	 * Shows the node in a new stage; call on the FX thread.
	 */
	public static void show(Node node) {
		// Each call opens a new stage; tests hide its window in their teardown.
		Stage stage = new Stage();
		stage.setScene(new Scene(new StackPane(node), 400, 300));
		stage.show();
	}

	public static void key(Node target, KeyCode code) {
		// Only KEY_PRESSED is fired, with empty text and no modifier keys. No KEY_TYPED or
		// KEY_RELEASED follows.
		target.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
	}
}
