/*
 * Lets Hawk store values as JSON through Jackson: reading builds the full generic type and ignores
 * fields the class lacks, while writing turns Jackson's checked failures into
 * IllegalArgumentException.
 */
package fr.zenberel.modules.common.userpreference;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.orhanobut.hawk.Parser;

import java.lang.reflect.Type;

/** Hawk's (de)serialisation with Jackson, Joda-Time types included. */
public class HawkJacksonParser implements Parser {

    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new JodaModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public <T> T fromJson(String content, Type type) throws Exception {
        // constructType keeps type arguments, so a list of a bean type comes back with bean
        // elements rather than maps.
        return mapper.readValue(content, mapper.constructType(type));
    }

    @Override
    public String toJson(Object body) {
        try {
            return mapper.writeValueAsString(body);
        } catch (Exception e) {
            // The checked Jackson exception is wrapped so toJson needs no throws clause.
            throw new IllegalArgumentException(e);
        }
    }
}
