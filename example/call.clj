;; Makes a Rhino function whose "call" is a Clojure fn, and calls it from JavaScript.
(ns clj-rhino
  (:import (org.mozilla.javascript BaseFunction Context ScriptableObject)))

(def sum
  (proxy [BaseFunction] []
    (call [cx scope this-obj args]
      (reduce + 0.0 (map #(Context/toNumber %) args)))))

;; Clojure loads the project's class under this name instead of making its own.
(println "proxy class:" (.getName (class sum)))

(let [cx (Context/enter)]
  (try
    (let [scope (.initStandardObjects cx)]
      (ScriptableObject/putProperty scope "sum" sum)
      (println "sum(1, 2, 3.5) ="
               (Context/toString (.evaluateString cx scope "sum(1, 2, 3.5)" "example" 1 nil))))
    (finally (Context/exit))))
