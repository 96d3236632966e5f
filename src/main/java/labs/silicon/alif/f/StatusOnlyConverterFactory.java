package labs.silicon.alif.f;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Calls whose body is declared as a retrofit2.Response (getOTP) are read for their status only: the
 * body is closed and given as null, instead of Gson building a parser for Retrofit's and OkHttp's
 * own classes, which it cannot do on a JVM.
 */
class StatusOnlyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != Response.class) {
            return null;
        }
        return body -> {
            body.close();
            return null;
        };
    }
}
