/*
 * Holds the result of one repository list request: the categories on success, or null categories
 * with an error message on failure. equals and hashCode compare both fields and accept nulls, so
 * states with equal lists and equal messages count as equal.
 */
package app.course.repository;

import app.model.material.Category;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RepositoryState {
    public final List<Category> repositories;
    public final String message;

    public RepositoryState(List<? extends Category> repositories, String message) {
        this.repositories = (List<Category>) repositories;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RepositoryState)) return false;
        RepositoryState that = (RepositoryState) other;
        return Intrinsics.areEqual(repositories, that.repositories)
                && Intrinsics.areEqual(message, that.message);
    }

    @Override
    public int hashCode() {
        List<Category> repositories = this.repositories;
        // Combines the fields as hash(repositories) * 31 + hash(message), using 0 for null. For
        // example, a null list and a null message give 0.
        int result = (repositories != null ? repositories.hashCode() : 0) * 31;
        String message = this.message;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CourseRepositoryState(repositories=");
        builder.append(this.repositories);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(")");
        return builder.toString();
    }
}
