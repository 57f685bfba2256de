package app.datasource;

public final class FactoryHolder implements DataSourceFactory {
    private final com.google.android.exoplayer2.upstream.a_2.a_3 factory;

    public FactoryHolder(com.google.android.exoplayer2.upstream.a_2.a_3 factory) {
        this.factory = factory;
    }

}
