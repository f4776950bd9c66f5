/*
 * Dagger binding for LibActivity that creates the activity and fills its @Inject field. attach
 * must run first, since it resolves the LibPresenter binding and the members binding of
 * UserTrackActivity that get and injectMembers later read. getDependencies reports both as
 * members-injection dependencies and none as constructor dependencies, because LibActivity is
 * built with its no-argument constructor.
 */
package com.talnodex.test;

import com.talnodex.activity.UserTrackActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<LibActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Delegating to the superclass Binding for all other
 *     members.
 * </ul>
 *   */
 public final class LibActivity$$InjectAdapter extends Binding<LibActivity>
  {
    private Binding<LibPresenter> mViewPagerPresenter$$MyViewPagerPresenter;
    private Binding<UserTrackActivity> mSupertype;

    public LibActivity$$InjectAdapter() {
    	// The false argument marks the binding as not a singleton, so each get builds a new
    	// activity.
    	super("com.talnodex.test.LibActivity", "members/com.talnodex.test.LibActivity", false, LibActivity.class);
    }

    @Override
    public void attach(Linker linker) {
      mViewPagerPresenter$$MyViewPagerPresenter = (Binding<LibPresenter>) linker.requestBinding("com.talnodex.test.LibPresenter", LibActivity.class, getClass().getClassLoader());
      mSupertype = (Binding<UserTrackActivity>) linker.requestBinding("members/com.talnodex.activity.UserTrackActivity", LibActivity.class, getClass().getClassLoader(), false, true);
    }
    
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(mViewPagerPresenter$$MyViewPagerPresenter);
      injectMembersBindings.add(mSupertype);
    }

    @Override
    public LibActivity get() {
      LibActivity result = new LibActivity();
      injectMembers(result);
      return result;
    }

    @Override
    public void injectMembers(LibActivity object) {
      // LibActivity's own field is filled first, then UserTrackActivity's injected members through
      // the supertype binding.
      object.libPresenter = mViewPagerPresenter$$MyViewPagerPresenter.get();
      mSupertype.injectMembers(object);
    }
  }
