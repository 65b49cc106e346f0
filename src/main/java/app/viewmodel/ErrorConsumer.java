package app.viewmodel;

public class ErrorConsumer implements la.c_2 {
    public ErrorConsumer(AdStateViewModel adStateViewModel) {
    }

    @Override
    public void d(Object value) throws Exception {
        // Null passes the cast; any other value that is not a Throwable throws ClassCastException.
        Throwable throwable = (Throwable) value;
    }
}
