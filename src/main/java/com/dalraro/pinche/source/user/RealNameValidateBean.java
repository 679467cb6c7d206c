/*
 * Holds a name and idsn, with Lombok generating accessors and a no-arg constructor, and turns them
 * into the form parameters for the passenger validation request.
 */
package com.dalraro.pinche.source.user;

import java.util.HashMap;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class RealNameValidateBean {
    private String name;
    private String idsn;


    public HashMap<String,String> prepareUserCerMap(String token){
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "passenger");
        parameters.put("token", token);
        parameters.put("name", name);
        parameters.put("idsn", idsn);
        return parameters;
    }
}
