package app.init;

/**
 * Created once when FilenameParser loads; the parser needs no further set-up.
 */
public class DefaultInitializer {
}
