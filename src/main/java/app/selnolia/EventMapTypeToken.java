package app.selnolia;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * for gson's generic type
 */
final class EventMapTypeToken extends TypeToken<Map> {
}
