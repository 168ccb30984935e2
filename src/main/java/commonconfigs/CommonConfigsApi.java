package commonconfigs;

import com.elnetia.model.commonconfigs.CommonConfigsParameter;
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle;

import com.dorrimex.android.common.util.Result;

import java.util.List;

import sv.i_2;

/**
 * Both calls take the same parameter list. Only fetchCommonConfigsResult wraps the bundle in
 * Result.
 */
public interface CommonConfigsApi {
    i_2<Result<CommonConfigsResponseBundle>> fetchCommonConfigsResult(List<CommonConfigsParameter> params);

    i_2<CommonConfigsResponseBundle> fetchCommonConfigs(List<CommonConfigsParameter> params);
}
