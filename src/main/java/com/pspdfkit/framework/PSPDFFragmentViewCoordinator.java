/*
 * Holds the view references of a PSPDFFragment once its views exist, and a ReplaySubject of page
 * indices used as the readiness signal. runWhenReady runs a ViewAction at once if state is set and
 * the caller did not ask for the UI thread. Otherwise it waits for the first value on pageSubject
 * and runs the action on the main thread, provided state is set by then. The other getters return
 * null or -1 while state is null.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.PSPDFPasswordView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public final class PSPDFFragmentViewCoordinator {
    public final PSPDFFragment fragment;
    public ReplaySubject<Integer> pageSubject;
    /**
     * Stays null until views are available; every accessor here checks it first.
     */
    public ViewState state;

    public static final class ViewState {
        public final DocumentView documentView;
        public final FrameLayout layout;
        public final ProgressBar progressBar;
        final View pageView;
        public final PSPDFPasswordView passwordView;

        public ViewState(FrameLayout layout, DocumentView documentView, View pageView, PSPDFPasswordView passwordView, ProgressBar progressBar) {
            this.documentView = documentView;
            this.pageView = pageView;
            this.passwordView = passwordView;
            this.progressBar = progressBar;
            this.layout = layout;
        }
    }

    public interface ViewAction {
        void run(FrameLayout frameLayout, PSPDFPasswordView passwordView, View view, DocumentView documentView);
    }

    public PSPDFFragmentViewCoordinator(PSPDFFragment fragment) {
        this.fragment = fragment;
        // A replay subject passes earlier values to new subscribers, so first() in runWhenReady
        // still fires when the page arrived before the call.
        this.pageSubject = ReplaySubject.create(1);
    }

    public final int getPageIndex() {
        if (this.state == null) {
            // -1 signals that no views exist yet.
            return -1;
        }
        return this.state.documentView.getPage();
    }

    public final AnnotationPreferencesManager getAnnotationPreferences() {
        if (this.state == null) {
            return null;
        }
        return this.state.documentView.getAnnotationPreferences();
    }

    public final void runWhenReady(final ViewAction action, boolean runOnUiThread) {
        // Passing runOnUiThread as true forces the asynchronous path even when state is ready, so
        // the action is delivered on the main thread.
        if (this.state != null && !runOnUiThread) {
            action.run(this.state.layout, this.state.passwordView, this.state.pageView, this.state.documentView);
        } else {
            Observable<Integer> firstPage = this.pageSubject.first();
            GlobalState.ensureInitialized();
            // If pageSubject completes without a value, first() signals NoSuchElementException to
            // the error handler below.
            firstPage.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override // rx.functions.Action1
                public final void call(Integer num) {
                    // state is checked again at delivery because it may have been set to null
                    // while waiting.
                    if (PSPDFFragmentViewCoordinator.this.state != null) {
                        action.run(PSPDFFragmentViewCoordinator.this.state.layout, PSPDFFragmentViewCoordinator.this.state.passwordView, PSPDFFragmentViewCoordinator.this.state.pageView, PSPDFFragmentViewCoordinator.this.state.documentView);
                    }
                }
            }, new Action1<Throwable>() {
                @Override // rx.functions.Action1
                public final void call(Throwable th) {
                    Throwable th2 = th;
                    // Errors are only logged; the action is not run.
                    Logger.error(1, "PSPDFKit.PSPDFFragmentViewCoordinator", th2, th2.getMessage(), new Object[0]);
                }
            });
        }
    }

    public final void setVisibility(final int visibility) {
        runWhenReady(new ViewAction() {
            @Override // com.pspdfkit.framework.PSPDFFragmentViewCoordinator.ViewAction
            public final void run(FrameLayout layout, PSPDFPasswordView passwordView, View pageView, DocumentView documentView) {
                // The progress bar is optional in ViewState, so it may be null.
                if (PSPDFFragmentViewCoordinator.this.state != null && PSPDFFragmentViewCoordinator.this.state.progressBar != null) {
                    PSPDFFragmentViewCoordinator.this.state.progressBar.setVisibility(visibility);
                }
            }
        }, false);
    }

    public final EventBus getEventBus() {
        if (this.state == null) {
            return null;
        }
        return this.state.documentView.getEventBus();
    }

    public final PageEditor getPageEditor(int pageIndex) {
        PageLayout layout;
        // Returns null for a negative index, missing state, no loaded document, or no layout for
        // that page.
        if (pageIndex < 0 || this.state == null || this.state.documentView.getDocument() == null || (layout = this.state.documentView.getPageLayout(pageIndex)) == null) {
            return null;
        }
        return layout.getPageEditor();
    }
}
