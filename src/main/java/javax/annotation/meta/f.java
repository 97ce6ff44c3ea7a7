package javax.annotation.meta;

import javax.annotation.Nonnull;

import java.lang.annotation.Annotation;

public interface f<A extends Annotation> {
    @Nonnull
    public When a(@Nonnull A annotation, Object value);
}
