package fr.zenberel.modules.common.rest.dto;

/** The content API's envelope: the answer is under "data". */
public class ResultDTO<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
