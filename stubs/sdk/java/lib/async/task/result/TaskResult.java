package lib.async.task.result;

/**
 * Stand-in for the cloud storage SDK's task result: what a finished upload task gave.
 */
public class TaskResult {
    public final Object value;

    public TaskResult(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
