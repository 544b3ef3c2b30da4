package app.grades.model;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import g.o.p;

import j.l.c.h_2;

public final class GradesViewModel extends g.o.a {
    public final j.c repository$delegate;

    public final p<GradesInfoCollectionWrapper> mutableGrades;

    /**
     * The same object as mutableGrades, exposed only through the LiveData type so that consumers
     * read it without the mutable reference.
     */
    public final LiveData<GradesInfoCollectionWrapper> grades;

    public GradesViewModel(final Application application) {
        super(application);
        // Supplies the API manager lazily, on first use.
        class GradesRepositoryProvider extends h_2 implements j.l.b.a<ApiManager> {
            public GradesRepositoryProvider() {
                super(0);
            }

            @Override
            public ApiManager a() {
                return ApiManager.getInstance(GradesViewModel.this.c);
            }
        }

        this.repository$delegate = b.d.a.d.a.B(new GradesRepositoryProvider());
        this.mutableGrades = new p<>();
        this.grades = this.mutableGrades;
    }

}
