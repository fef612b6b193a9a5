/*
 * Makes a Lifecycle usable through the d_2 interface. The constructor wraps the lifecycle in a
 * LifecycleEventsObservable and stores a mapping from one event to another, and the overrides
 * return these two objects unchanged. Factory f accepts any mapping. Factories e and g build the
 * mapping from one fixed end event through the nested a_3, so the scope ends at that event
 * whatever the last event was.
 */
package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.r;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import r3.d_2;
import r3.h_2;

/**
 * Scope provider bound to the events of a {@link Lifecycle}.
 */
public final class a_2 implements d_2<Lifecycle.Event> {

  private final r3.a_2<Lifecycle.Event> a;
  private final LifecycleEventsObservable b;

  private a_2(Lifecycle lifecycle,
              r3.a_2<Lifecycle.Event> correspondingEvents) {
    this.b = new LifecycleEventsObservable(lifecycle);
    this.a = correspondingEvents;
  }

  public static a_2 e(Lifecycle lifecycle,
                      Lifecycle.Event untilEvent) {
    // Wraps untilEvent in a_3; for example, passing ON_DESTROY makes the mapping answer ON_DESTROY
    // for every last event.
    return f(lifecycle, new a_3(untilEvent));
  }

  public static a_2 f(Lifecycle lifecycle,
                      r3.a_2<Lifecycle.Event>
                              correspondingEvents) {
    return new a_2(lifecycle, correspondingEvents);
  }

  public static a_2 g(LifecycleOwner lifecycleOwner,
                      Lifecycle.Event untilEvent) {
    // Reads the owner's Lifecycle once, when the scope is built, and hands off to e.
    return a_2.e(lifecycleOwner.getLifecycle(), untilEvent);
  }

  @Override
  public Observable<Lifecycle.Event> b() {
    return b;
  }

  @Override
  public r3.a_2<Lifecycle.Event> c() {
    return a;
  }

  @Override
  public CompletableSource d() {
    return h_2.g(this);
  }

  @Override
  public Lifecycle.Event a() {
    // Runs b.a() first, then returns the result of b.b() as the current event.
    b.a();
    return b.b();
  }

  /**
   * Maps every event to the same fixed end event.
   */
  private static class a_3
      implements r3.a_2<Lifecycle.Event> {

    private final Lifecycle.Event a;

    a_3(Lifecycle.Event event) {
      this.a = event;
    }

    /**
     * Ignores lastEvent and returns the stored event, so every input, including null, gets the
     * same answer.
     */
    @Override
    public Lifecycle.Event apply(Lifecycle.Event lastEvent) throws r {
      return a;
    }
  }
}
