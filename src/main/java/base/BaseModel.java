package base;

// The base of the models that the app sends as JSON.
public class BaseModel {
}
