package app.timer;

/**
 * Has one abstract method, so a lambda or method reference can implement it.
 */
public interface TickListener {
  void onTick(long time);
}
