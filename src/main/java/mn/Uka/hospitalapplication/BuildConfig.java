package mn.Uka.hospitalapplication;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
