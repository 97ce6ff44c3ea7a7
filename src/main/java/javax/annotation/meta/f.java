package javax.annotation.meta;

import annotations.NonNull2;

import java.lang.annotation.Annotation;

public interface f<A extends Annotation> {
    @NonNull2
    public When a(@NonNull2 A annotation, Object value);
}
